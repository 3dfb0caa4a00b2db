package com.mivorix.computer.pc.launcher.win10.theme.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.c.n.a.drag.DragController;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Top layer of the main screen. Open folders, drag views and overlays are added to it. While a
 * drag runs it takes every touch and hands it to the drag controller's input handler.
 */
public class DragLayer extends FrameLayout {
    public MainActivity launcher;
    public DragController dragController;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(MainActivity launcher, DragController dragController) {
        this.launcher = launcher;
        this.dragController = dragController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A drag starts from a long press, so the touch-down point is the point it starts from.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dragController.motionDownX = (int) ev.getX();
            dragController.motionDownY = (int) ev.getY();
        }
        return dragController.inputHandler != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragController.inputHandler != null) {
            return dragController.inputHandler.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Turns a point in this layer's coordinates into the same point in the coordinates of
     * descendant, in place.
     */
    public void mapCoordinates(View descendant, int[] coords) {
        Rect origin = new Rect();
        offsetDescendantRectToMyCoords(descendant, origin);
        coords[0] -= origin.left;
        coords[1] -= origin.top;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children with positioned params sit at their own x and y instead of the gravity place.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.positioned) {
                    child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * Layout params with a fixed place in the layer, used when positioned is set.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean positioned;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
