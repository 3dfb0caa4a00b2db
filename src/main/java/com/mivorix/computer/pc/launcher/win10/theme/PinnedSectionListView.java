package com.mivorix.computer.pc.launcher.win10.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at the top pinned above the rows while they
 * scroll, until the next header pushes it up. Which rows are headers is told by the adapter's
 * {@link PinnedAdapter}.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Implemented by the adapter of this list.
     */
    public interface PinnedAdapter extends ListAdapter {
        /** Whether rows of this view type are section headers to pin. */
        boolean isFirstPosition(int viewType);
    }

    public OnScrollListener delegateScrollListener;
    /** The header drawn at the top, or null while none is pinned. */
    public View pinnedView;
    public int pinnedPosition = -1;
    /** How far the next header has pushed the pinned one up, in pixels (0 or less). */
    public int pinnedOffset;
    public GradientDrawable shadowDrawable;
    public int shadowHeight;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (delegateScrollListener != null) {
                    delegateScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (delegateScrollListener != null) {
                    delegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updatePinnedView(firstVisibleItem, visibleItemCount);
            }
        });
        setShadowVisible(true);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateScrollListener = listener;
    }

    public void setShadowVisible(boolean visible) {
        if (visible) {
            shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0x50000000, 0x00000000});
            shadowHeight = (int) (8 * getResources().getDisplayMetrics().density);
        } else {
            shadowDrawable = null;
            shadowHeight = 0;
        }
        invalidate();
    }

    public boolean isHeader(ListAdapter adapter, int position) {
        return adapter instanceof PinnedAdapter
                && ((PinnedAdapter) adapter).isFirstPosition(adapter.getItemViewType(position));
    }

    /** Pins the header of the section holding the first visible row. */
    public void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || visibleItemCount == 0) {
            pinnedView = null;
            return;
        }
        int headerPosition = -1;
        for (int i = Math.min(firstVisibleItem, adapter.getCount() - 1); i >= 0; i--) {
            if (isHeader(adapter, i)) {
                headerPosition = i;
                break;
            }
        }
        // A header that is itself at the very top needs no copy drawn over it.
        View first = getChildAt(0);
        if (headerPosition < 0 || (headerPosition == firstVisibleItem && first != null && first.getTop() >= 0)) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        if (pinnedView == null || pinnedPosition != headerPosition) {
            View header = adapter.getView(headerPosition, null, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            header.measure(widthSpec, heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            pinnedView = header;
            pinnedPosition = headerPosition;
        }
        // The next visible header pushes the pinned one up as it reaches it.
        pinnedOffset = 0;
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (position < adapter.getCount() && isHeader(adapter, position)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedView.getHeight()) {
                    pinnedOffset = next.getTop() - pinnedView.getHeight();
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            drawChild(canvas, pinnedView, getDrawingTime());
            if (shadowDrawable != null) {
                shadowDrawable.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
                shadowDrawable.draw(canvas);
            }
            canvas.restore();
        }
    }
}
