/*
 * Passes each broadcast it receives, with its context and intent unchanged, to
 * MainActivity.sendPackageChangedBroadcast.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.sendPackageChangedBroadcast(context, intent);
    }
}
