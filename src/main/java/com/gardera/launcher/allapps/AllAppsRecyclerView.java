package com.gardera.launcher.allapps;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.c.m.a.allapps.AppListController;
import com.gardera.launcher.BaseRecyclerView;
import com.welrovan.home.ui.GridLayoutProvider;
import com.welrovan.home.ui.spring.SpringFlingHelper;

import java.util.List;

/**
 * The vertical app list of the drawer: jumps to letter sections, lets the icons spring when the
 * list hits its top or bottom, and closes the search keyboard when the user starts scrolling.
 */
public class AllAppsRecyclerView extends BaseRecyclerView {

    public AppListController apps;
    public AllAppsGridAdapter gridAdapter;
    public SpringFlingHelper springAnimationHandler;
    public View inputView;
    public boolean showScrollBar = true;

    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_DRAGGING && inputView != null && inputView.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
                    inputView.clearFocus();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The springs start only when an edge is hit, so all icons move together.
                if (dy < 0 && !canScrollVertically(-1)) {
                    springAnimationHandler.applyFling(0, 1, true);
                } else if (dy > 0 && !canScrollVertically(1)) {
                    springAnimationHandler.applyFling(0, -1, true);
                }
            }
        });
    }

    public void setApps(AppListController apps) {
        this.apps = apps;
    }

    public void setSpringAnimationHandler(SpringFlingHelper springAnimationHandler) {
        this.springAnimationHandler = springAnimationHandler;
    }

    public void setGridAdapter(AllAppsGridAdapter gridAdapter) {
        this.gridAdapter = gridAdapter;
    }

    /** The search box, whose keyboard closes when the list starts to scroll. */
    public void setInputView(View inputView) {
        this.inputView = inputView;
    }

    /** Shows or hides the fast-scroll thumb; the letter ruler takes its place while it is hidden. */
    public void setShowScrollBar(boolean show) {
        showScrollBar = show;
        scrollbar.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public boolean getShowScrollBar() {
        return showScrollBar;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        springAnimationHandler.trackMotion(e);
        return super.onTouchEvent(e);
    }

    /** Puts the first item of the section titled title at the top; unknown titles do nothing. */
    public void scrollToSection(String title) {
        for (AppListController.Section section : apps.sections) {
            if (TextUtils.equals(section.title, title)) {
                gridAdapter.layoutManager.scrollToPositionWithOffset(section.firstItem.position, 0);
                return;
            }
        }
    }

    /** Stops what is left of a jump's scroll and puts the thumb back where the list is. */
    public void resetScroll() {
        stopScroll();
        onUpdateScrollbar(0);
    }

    public void scrollToTop() {
        scrollToPosition(0);
    }

    /**
     * Sizes the pool of recycled icon views to about one screen of icons, so a fling does not
     * inflate new ones.
     */
    public void updateColumns(GridLayoutProvider grid, int columns) {
        RecycledViewPool pool = getRecycledViewPool();
        int rows = (int) Math.ceil((float) getResources().getDisplayMetrics().heightPixels / grid.iconSizePx);
        // 2 and 4 are the adapter's view types of an app icon and of a recent-app icon.
        pool.setMaxRecycledViews(2, rows * (columns + 1));
        pool.setMaxRecycledViews(4, columns);
    }

    /**
     * The scroll offset at which the item at position sits offset pixels below the list's top.
     * Counted in icon rows, so rows that are not icons (headers, dividers) are left out.
     */
    public int getOffsetForPosition(int position, int offset) {
        return apps.items.get(position).row * gridAdapter.itemHeight - offset;
    }

    /**
     * Jumps to the last section that starts at or before progress, as AppListController spaced
     * them, and returns its title.
     */
    @Override
    public String scrollToPositionAtProgress(float progress) {
        List<AppListController.Section> sections = apps.sections;
        if (sections.isEmpty()) {
            return "";
        }
        stopScroll();
        AppListController.Section target = sections.get(0);
        for (int i = 1; i < sections.size(); i++) {
            AppListController.Section section = sections.get(i);
            if (section.scrollFraction > progress) {
                break;
            }
            target = section;
        }
        gridAdapter.layoutManager.scrollToPositionWithOffset(target.firstItem.position, 0);
        return target.title;
    }
}
