/*
 * Timer task that finds the app-list entry with the Google Photos package name and asks the apps
 * adapter to redraw that row. The search and the notify are posted to the UI thread.
 */
package com.dalnovan.ui;

import android.text.TextUtils;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.util.TimerTask;

public class NotifyPhotosTask extends TimerTask {
    public final MainActivity activity;

    public NotifyPhotosTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask runs on the timer's own thread, so the list access and the adapter call are
        // moved onto the UI thread.
        activity.runOnUiThread(() -> {
            for (int i = 0; i < activity.appList.size(); i++) {
                if (TextUtils.equals(activity.appList.get(i).packageName, "com.google.android.apps.photos")) {
                    try {
                        // The adapter position is one more than the appList index, e.g. index 3 →
                        // item 4.
                        activity.appsAdapter.notifyItemChanged(i + 1);
                        // Only the first matching entry is refreshed.
                        return;
                    } catch (Exception e) {
                        // Any exception from the notify is ignored and ends the scan.
                        return;
                    }
                }
            }
        });
    }
}
