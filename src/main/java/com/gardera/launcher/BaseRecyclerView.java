package com.gardera.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.c.m.a.allapps.LauncherIds;
import com.gardera.launcher.views.RecyclerViewFastScroller;

/**
 * A RecyclerView with a fast-scroll thumb beside it. The thumb follows the scroll position, and
 * dragging it scrolls the list to the matching section, whose name shows in a popup.
 */
public abstract class BaseRecyclerView extends RecyclerView {

    public RecyclerViewFastScroller scrollbar;
    public View rulerView;

    public BaseRecyclerView(Context context) {
        this(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return handleScrollbarTouch(e);
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                handleScrollbarTouch(e);
            }
        });
    }

    /**
     * The thumb, its section popup and the letter ruler are siblings of the list elsewhere in the
     * drawer, so they are looked up once the list is in the window.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        View root = getRootView();
        scrollbar = root.findViewById(LauncherIds.fast_scroller);
        TextView sectionView = root.findViewById(LauncherIds.fast_scroller_popup);
        scrollbar.attachTo(this, sectionView);
        rulerView = root.findViewById(LauncherIds.ruler_view);
        onUpdateScrollbar(0);
    }

    /** Hands the touch to the thumb in the thumb's coordinates; true while the thumb is dragged. */
    public boolean handleScrollbarTouch(MotionEvent ev) {
        float dx = getLeft() - scrollbar.getLeft();
        float dy = getTop() - scrollbar.getTop();
        ev.offsetLocation(dx, dy);
        try {
            return scrollbar.handleTouchEvent(ev);
        } finally {
            ev.offsetLocation(-dx, -dy);
        }
    }

    /**
     * Moves the thumb to the list's scroll position, or hides it (offset -1) when the list does
     * not scroll. Left alone while the user drags the thumb. dy is the last scroll step.
     */
    public void onUpdateScrollbar(int dy) {
        if (scrollbar.isDragging()) {
            return;
        }
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range <= 0) {
            scrollbar.setThumbOffsetY(-1);
            return;
        }
        int available = getScrollbarTrackHeight() - scrollbar.getThumbHeight();
        scrollbar.setThumbOffsetY((int) ((long) computeVerticalScrollOffset() * available / range));
    }

    public View getRulerView() {
        return rulerView;
    }

    public boolean supportsFastScrolling() {
        return true;
    }

    /** After a thumb drag the thumb snaps back to the list's real scroll position. */
    public void onFastScrollCompleted() {
        onUpdateScrollbar(0);
    }

    /** Height the thumb travels in: the list's height inside its padding. */
    public int getScrollbarTrackHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * Scrolls to the place the thumb points at, progress 0 (top) to 1 (bottom), and returns the
     * name of the section shown there ("" for none).
     */
    public abstract String scrollToPositionAtProgress(float progress);
}
