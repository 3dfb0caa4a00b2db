/*
 * Handler that ignores the view passed to its constructor and hands every message to the default
 * Handler handling.
 */
package com.talvilio.store.theme.support;

import android.os.Handler;
import android.os.Message;

import com.talvilio.store.theme.MineThemeView;

public class MineThemeHandler extends Handler 
{
    public MineThemeHandler (MineThemeView activity)
    { }
    
    @Override
    public void handleMessage(Message msg) 
    {
        super.handleMessage(msg);

    };
}
