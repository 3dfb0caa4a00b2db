/*
 * Reacts to an upward fling of more than 250 pixels by closing the visible calendar and recent
 * panels of the host MainActivity and showing the desktop when its app list is gone.
 */
package com.c.n.a.storage;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    private static final int Y_THRESHOLD = 250;
    public Context context;

    public SwipeGestureListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Positive when the finger moved up, since screen y grows downward.
        float deltaY = e1.getY() - e2.getY();
        if (deltaY > Y_THRESHOLD) {
            // Context must be a MainActivity; any other context throws ClassCastException on an
            // upward fling.
            if (((MainActivity) context).bottomBarLayout.getVisibility() == View.VISIBLE) {
                ((MainActivity) context).hideCalendarPanel();
            }
            if (((MainActivity) context).startMenuLayout.getVisibility() == View.VISIBLE) {
                ((MainActivity) context).hideRecentPanel();
            }
            if (((MainActivity) context).appListLayout.getVisibility() == View.GONE) {
                ((MainActivity) context).showDesktop();
            }
        }
        // Returns true for every fling, short or downward ones included, so all are consumed.
        return true; // We handled the action, so return true
    }

}
