package com.welrovan.module.core.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fades the divider under the all-apps search bar in as the list scrolls away from its top, and
 * out again when it comes back.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {
    private final View divider;
    /** Scroll distance in px over which the divider goes from hidden to fully shown. */
    private final float fadeDistance;
    /** How far the list has scrolled from its top, summed from the scroll steps. */
    public int scrollY;

    public ScrollListener(View divider) {
        this.divider = divider;
        fadeDistance = 16 * divider.getResources().getDisplayMetrics().density;
        applyScroll(0);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollY += dy;
        applyScroll(scrollY);
    }

    public void applyScroll(int scrollY) {
        divider.setAlpha(Math.min(Math.max(scrollY, 0), fadeDistance) / fadeDistance);
    }
}
