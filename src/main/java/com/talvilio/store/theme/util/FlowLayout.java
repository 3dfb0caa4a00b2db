/*
 * Arranges child views in rows that wrap at the available width and keeps at most one child
 * selected by index. onMeasure and onLayout walk the non-GONE children with the same row-breaking
 * rule, so the measured size matches the laid-out positions. Measurement only wraps when the width
 * spec is bounded. Every selection call goes through select, which clamps the index and sets each
 * child's selected state.
 */
package com.talvilio.store.theme.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its label views out left to right, wrapping to a new row when one is full, and keeps at most one of them
 * selected (the filter popup of the theme store).
 */
public class FlowLayout extends ViewGroup {

    /**
     * Index of the selected child, or -1 when none; select keeps it in range.
     */
    private int selectedIndex = -1;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Selects the label at that index, or clears the selection when it was already selected. */
    public void setChildHasSelected(int index) {
        // Passing the selected index again gives -1 and clears the selection; any other index,
        // even one out of range, goes to select.
        select(index == selectedIndex ? -1 : index);
    }

    /** Selects the label whose index the string holds; null selects none. */
    public void setSelectedTag(String index) {
        // A string that is not a whole number makes parseInt throw NumberFormatException; a number
        // outside 0..childCount-1 clears the selection.
        select(index == null ? -1 : Integer.parseInt(index));
    }

    /** The selected label's index as a string, or null when none is selected. */
    public String getLabelSeletcedPosition() {
        return selectedIndex < 0 ? null : String.valueOf(selectedIndex);
    }

    public boolean isNoneSelected() {
        return selectedIndex < 0;
    }

    private void select(int index) {
        // Out-of-range indexes, negative ones included, become -1, so index 5 with three children
        // leaves nothing selected.
        selectedIndex = index >= 0 && index < getChildCount() ? index : -1;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == selectedIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width the size carries no limit, so every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The x > 0 check stops a child wider than maxWidth from leaving an empty row; it
            // starts a row alone instead. With maxWidth 300 and widths 120, 120, 120, the third
            // gives 360 > 300 and moves down by the first row's height.
            if (bounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            // widest records the longest row so far, margins included, as the wanted content
            // width.
            widest = Math.max(widest, x);
        }
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The total height is the rows above plus the last row's height.
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows break against the width actually assigned here, whatever the mode of the measure
        // spec was.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // This is the same break rule as onMeasure, so children land where their sizes were
            // counted.
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            // Margins offset the child inside its slot, and the slot width w already includes
            // them.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other params makes ViewGroup convert them through
        // generateLayoutParams, so the casts to MarginLayoutParams in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
