/*
 * A Handler bound to the creating thread's Looper; it ignores its view argument and leaves every
 * message to Handler's empty default.
 */
package com.app.launcher.core.theme;

import android.os.Handler;
import android.os.Message;

import com.mivorix.computer.pc.launcher.win10.theme.theme.MineThemeView;

public class ThemeHandler extends Handler {
    public ThemeHandler(final MineThemeView view) {
        super();
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
    }
}
