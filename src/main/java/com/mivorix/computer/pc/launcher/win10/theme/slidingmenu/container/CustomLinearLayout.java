/*
 * A LinearLayout that, on every intercept check, asks its parent chain not to intercept touches.
 * This keeps gestures inside it with its children instead of an enclosing scroller or sliding
 * menu.
 */
package com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(final Context context, @Nullable final AttributeSet set) {
        super(context, set);
    }

    public CustomLinearLayout(final Context context, @Nullable final AttributeSet set, final int n) {
        super(context, set, n);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
        // This runs on each intercept pass, so the request is renewed for every touch sequence.
        // getParent() must not be null here.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(motionEvent);
    }
}
