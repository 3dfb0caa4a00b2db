/*
 * Forwards touches in touchBounds to a target view, so the view responds over a larger area than
 * its own. A down inside touchBounds starts a gesture, and moves and the closing up or cancel are
 * forwarded only while that gesture is live. Events are shifted into the view's coordinates by
 * insetBounds' origin. When the down landed outside insetBounds, they are instead pinned to the
 * center of insetBounds, so the view sees a touch on itself. Callers fill touchBounds and
 * insetBounds; both start empty.
 */
package com.c.m.a.util;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * TouchDelegate that can be used to expand clickable view's bounds.
 */
public class ExpandedTouchDelegate extends TouchDelegate {
    /**
     * The base class gets this shared empty rect; hit testing here uses touchBounds instead.
     */
    public static final Rect sharedRect = new Rect();
    public final RectF insetBounds;
    public final RectF touchBounds;
    public boolean pressed;
    public boolean pressedInside;
    public View view;
    public float slop;

    /**
     * Construct expanded {@link TouchDelegate} with a {@link View}.
     *
     * @param view The view to be expanded
     */
    public ExpandedTouchDelegate(View view) {
        super(ExpandedTouchDelegate.sharedRect, view);

        this.view = view;
        this.insetBounds = new RectF();
        this.touchBounds = new RectF();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = touchBounds.contains(event.getX(), event.getY());
                if (pressed) {
                    handled = true;
                    // Decided once per gesture at the down: true when the press lands in
                    // touchBounds but outside insetBounds.
                    pressedInside = !insetBounds.contains(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handled = pressed;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                handled = pressed;
                // Cleared so that later events are ignored until the next down inside touchBounds.
                pressed = false;
                break;
            default:
                break;
        }

        if (handled) {
            float x = event.getX();
            float y = event.getY();
            if (pressedInside) {
                // Example: insetBounds 100 by 40 places every event of the gesture at (50, 20).
                event.setLocation(insetBounds.width() / 2f, insetBounds.height() / 2f);
            } else {
                event.offsetLocation(-insetBounds.left, -insetBounds.top);
            }
            handled = view.dispatchTouchEvent(event);
            // The original coordinates are restored because the same event object goes on to other
            // handlers.
            event.setLocation(x, y);
        }
        return handled;
    }
}
