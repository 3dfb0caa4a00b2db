/*
 * Shows the desktop through MainActivity on an upward swipe of more than 250 px. That happens when
 * the grid shows its last item, or when the swipe begins within threshold of the bottom edge given
 * by the search helper's heightPx.
 */
package com.c.n.a.storage;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridView;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class TopSwipeListener extends GestureDetector.SimpleOnGestureListener {
    public Context context;
    public GridView gridView;
    public int threshold;

    public TopSwipeListener(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
        // Twice the taskbar height in pixels. The cast truncates before doubling, so 47.5 becomes
        // 47, then 94.
        threshold = (int) context.getResources().getDimension(R.dimen.taskbar_height) * 2;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        MainActivity app = (MainActivity) context;
        int bottomPos = app.getSearchHelper().heightPx;
        // Returning true from onDown is what lets the detector report a later onFling. So only
        // touches from threshold above the screen bottom and down are tracked.
        if (e.getY() >= bottomPos - threshold) {
            return true;
        } else {
            return super.onDown(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        MainActivity app = (MainActivity) context;
        int bottomPos = app.getSearchHelper().heightPx;
        // Checked first, so when the grid shows its last item, where the swipe started does not
        // matter.
        if (e1.getY() - e2.getY() > 250 && gridView.getLastVisiblePosition() == gridView.getCount() - 1) {
            app.showDesktop();
            return true;
        }
        // When the grid is not at its end, flings starting above the bottom zone are returned as
        // not handled.
        if (e1.getY() < bottomPos - threshold) {
            return false;
        }
        if (e1.getY() - e2.getY() > 250) {
            app.showDesktop();
            return true;
        }
        return true;
    }

}
