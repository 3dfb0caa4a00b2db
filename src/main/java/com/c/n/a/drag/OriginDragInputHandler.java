package com.c.n.a.drag;

import android.view.MotionEvent;

/**
 * Input handler for drags started from a given origin point: only the end of the touch counts,
 * dropping at the lift point or cancelling.
 */
public class OriginDragInputHandler extends DragInputHandler {
    public OriginDragInputHandler(DragController controller) {
        super(controller);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return onTouchEnd(motionEvent);
    }
}
