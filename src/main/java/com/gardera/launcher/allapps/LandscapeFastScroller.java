/*
 * Fast scroller that handles touches only through its own onTouchEvent. It shifts each event by
 * the recycler view's top padding while the base scroller handles it, then shifts it back.
 */
package com.gardera.launcher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.gardera.launcher.views.RecyclerViewFastScroller;

public class LandscapeFastScroller extends RecyclerViewFastScroller {
    public LandscapeFastScroller(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LandscapeFastScroller(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Touches routed through this entry point are never handled. onTouchEvent calls the superclass
     * version directly.
     */
    @Override // com.gardera.launcher.views.RecyclerViewFastScroller
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override // com.gardera.launcher.views.RecyclerViewFastScroller, android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The event is moved up by the top padding so the base logic sees coordinates without it.
        // It is moved back afterwards so the shared event object is left unchanged.
        motionEvent.offsetLocation(0.0f, -this.recyclerView.getPaddingTop());
        if (super.handleTouchEvent(motionEvent)) {
            // Once the base scroller takes the gesture, ancestors are told not to intercept its
            // later events.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        motionEvent.offsetLocation(0.0f, this.recyclerView.getPaddingTop());
        // Every event is consumed, including ACTION_DOWN, so this view receives the rest of each
        // gesture.
        return true;
    }
}
