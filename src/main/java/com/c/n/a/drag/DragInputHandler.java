/*
 * Turns the raw touch events of a drag into DragController calls. A move clamps the point to the
 * drag layer and calls moveDrag, a lift also drops, and a cancel cancels the drag. The listener
 * must be a DragController, because every path casts it to one; startDrag decides which subclass
 * is used.
 */
package com.c.n.a.drag;

import android.view.MotionEvent;

import com.welrovan.base.text.util.StringBuilders;

public abstract class DragInputHandler {
    public final DragInputListener listener;

    public interface DragInputListener {
    }

    /**
     * Action 1 is MotionEvent.ACTION_UP, 2 is ACTION_MOVE and 3 is ACTION_CANCEL; any other
     * action, pointer actions included, falls to default. Every event is reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int invoke = motionEvent.getAction();
        StringBuilders.newBuilder("dragDriver onTouchEvent ").append(motionEvent.getAction()).toString();
        switch (invoke) {
            case 1:
                DragInputListener dragInputListener = this.listener;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                DragController dragController = (DragController) dragInputListener;
                // The last move goes to the clamped point so the hovered target is current, but
                // dropAt then receives the unclamped coordinates.
                int[] point = dragController.clampToWorkspace(x, y);
                dragController.moveDrag(point[0], point[1]);
                ((DragController) this.listener).dropAt(motionEvent.getX(), motionEvent.getY());
                return true;
            case 2:
                DragInputListener dragInputListener2 = this.listener;
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                DragController dragController2 = (DragController) dragInputListener2;
                int[] point2 = dragController2.clampToWorkspace(x2, y2);
                dragController2.moveDrag(point2[0], point2[1]);
                return true;
            case 3:
                ((DragController) this.listener).cancelDrag();
                return true;
            default:
                return true;
        }
    }

    /**
     * Handles only the end of a touch. A lift drops at the raw point without a final move, a
     * cancel cancels, and anything else is consumed with no effect.
     */
    public boolean onTouchEnd(MotionEvent motionEvent) {
        int invoke = motionEvent.getAction();
        switch (invoke) {
            case 1:
                DragInputListener dragInputListener = this.listener;
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                ((DragController) dragInputListener).dropAt(x, y);
                return true;
            case 3:
                ((DragController) this.listener).cancelDrag();
                return true;
            default:
                return true;
        }
    }

    public DragInputHandler(DragInputListener listener) {
        this.listener = listener;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onReset() {
    }
}
