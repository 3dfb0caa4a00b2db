package com.core.launcher.sidebar.menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the launcher activity it was made for when the exit-launcher broadcast arrives.
 */
public class ExitReceiver extends BroadcastReceiver {
    public final Activity activity;

    public ExitReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
