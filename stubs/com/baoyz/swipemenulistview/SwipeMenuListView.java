/*
 * Small replacement of the SwipeMenuListView library (com.baoyz.swipemenulistview), which no
 * registry here serves. Only the members the launcher calls are kept.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows follow a horizontal swipe in the set direction. A row let go past half its
 * width is reported to the {@link OnSwipeListener}; every row then slides back into place. Taps
 * still reach the item click listener.
 */
public class SwipeMenuListView extends ListView {
    /** Rows swipe towards the left. */
    public static final int DIRECTION_LEFT = 1;
    /** Rows swipe towards the right. */
    public static final int DIRECTION_RIGHT = -1;

    /** Told when a row was swiped out. */
    public interface OnSwipeListener {
        void onSwipeEnd(int position);
    }

    private final int touchSlop;
    private int direction = DIRECTION_LEFT;
    private OnSwipeListener onSwipeListener;
    private float downX;
    private float downY;
    private int touchPosition;
    private View touchView;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** {@link #DIRECTION_LEFT} or {@link #DIRECTION_RIGHT}. */
    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isHorizontalSwipe(event)) {
                    swiping = true;
                    // The list drops its pending tap and press state once the row is swiped.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping && touchView != null) {
                    float dx = event.getX() - downX;
                    touchView.setTranslationX(direction == DIRECTION_LEFT ? Math.min(0, dx) : Math.max(0, dx));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (touchView != null) {
                        boolean swipedOut = Math.abs(touchView.getTranslationX()) > touchView.getWidth() / 2f;
                        touchView.animate().translationX(0).start();
                        if (swipedOut && event.getActionMasked() == MotionEvent.ACTION_UP && onSwipeListener != null) {
                            onSwipeListener.onSwipeEnd(touchPosition);
                        }
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        swiping = false;
        touchPosition = pointToPosition((int) downX, (int) downY);
        touchView = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
    }

    private boolean isHorizontalSwipe(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        return touchView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && (direction == DIRECTION_LEFT ? dx < 0 : dx > 0);
    }
}
