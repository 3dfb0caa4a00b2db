/*
 * ViewPager whose swiping can be switched off through swipeEnabled. When it is false, every scroll
 * query reports false and touches are neither intercepted nor consumed. Because of the
 * short-circuit, the ViewPager handlers are not called at all in that case.
 */
package com.app.calendar.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeablePager extends ViewPager {

    public boolean swipeEnabled = true;

    public SwipeablePager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return swipeEnabled && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return swipeEnabled && super.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled && super.onTouchEvent(ev);
    }
}
