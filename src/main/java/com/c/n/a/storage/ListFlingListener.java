/*
 * Closes MainActivity's search panel on a downward fling, or an upward one shorter than 250 px,
 * unless the fling starts inside a ListView or RecyclerView that is not scrolled to its top. Each
 * view's screen rectangle is built from getLocationOnScreen and tested against the fling's start
 * point. Every fling is reported as consumed, whether or not the panel closes.
 */
package com.c.n.a.storage;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class ListFlingListener extends GestureDetector.SimpleOnGestureListener {
    public Context context;
    public ListView listView;
    public RecyclerView recyclerView;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Raw coordinates are screen-based, which matches the getLocationOnScreen rectangles
        // below.
        float touchX = e1.getRawX();
        float touchY = e1.getRawY();
        ListView v = listView;
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        RectF rect = new RectF((float) location[0], (float) location[1], (float) (location[0] + v.getWidth()), (float) (location[1] + v.getHeight()));
        ViewGroup list = recyclerView;
        int[] locations = new int[2];
        list.getLocationOnScreen(locations);
        RectF recycleView = new RectF((float) locations[0], (float) locations[1], (float) (locations[0] + list.getWidth()), (float) (locations[1] + list.getHeight()));
        boolean inList = rect.contains(touchX, touchY);
        boolean inRecycleView = recycleView.contains(touchX, touchY);
        // Passes for any downward drag and for upward drags shorter than 250 px. Example: a start
        // at 600 and an end at 400 gives 200 and passes; an end at 300 gives 300 and does not.
        if (e1.getY() - e2.getY() < 250) {
            if (inList) {
                // "At top" needs adapter position 0 visible with its first child's top exactly 0.
                // With no children the view counts as not at top, so the fling is consumed without
                // hiding the panel.
                boolean reachedEndOfList = listView.getFirstVisiblePosition() == 0 && (listView.getChildAt(0) != null && listView.getChildAt(0).getTop() == 0);
                if (!reachedEndOfList) {
                    return true;
                }
            } else if (inRecycleView) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast requires the layout manager to be a LinearLayoutManager or a subclass
                // of it.
                boolean reachedEndOfList = layoutManager != null && ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0 && (recyclerView.getChildAt(0) != null && recyclerView.getChildAt(0).getTop() == 0);
                if (!reachedEndOfList) {
                    return true;
                }
            }
            ((MainActivity) context).hideSearchPanel();
            return true;
        }
        return true;
    }

    public ListFlingListener(Context context, ListView listView, RecyclerView recyclerView) {
        this.context = context;
        this.listView = listView;
        this.recyclerView = recyclerView;
    }
}
