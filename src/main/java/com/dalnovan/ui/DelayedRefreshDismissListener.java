/*
 * Popup dismiss listener that waits 600 ms after the popup closes and then has the main activity
 * reapply immersive mode. It does this by posting a RefreshRunnable on the activity's main layout.
 */
package com.dalnovan.ui;

import android.widget.PopupWindow;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class DelayedRefreshDismissListener implements PopupWindow.OnDismissListener {
    public final MainActivity activity;

    public DelayedRefreshDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.mainLayout.postDelayed(new RefreshRunnable(), 600L);
    }

    /**
     * Inner, non-static class, so it reads the enclosing listener's activity field when it runs.
     */
    public class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            activity.applyImmersiveMode();
        }
    }
}
