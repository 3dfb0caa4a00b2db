/*
 * Runnable that asks the main activity to save its desktop items when it runs, and does nothing
 * else.
 */
package com.dalnovan.ui;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class InitRunnable implements Runnable {
    public final MainActivity activity;

    public InitRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.saveDesktopItems();
    }
}
