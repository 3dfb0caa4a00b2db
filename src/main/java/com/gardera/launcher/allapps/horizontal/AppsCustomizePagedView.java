/*
 * Holds two lists, suggestions and apps, and shows them as one run of items through PagesAdapter.
 * setup, setApps, setSuggestions and clearApps each change state and call notifyDataSetChanged.
 * Because getItemPosition answers POSITION_NONE, every page is then built again from the current
 * lists. getItem maps an index in the combined run to the right list. createIcon gives each cell
 * host as its click listener, so setup should run before the pages are first shown.
 */
package com.gardera.launcher.allapps.horizontal;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.c.m.a.allapps.AppInfoComparator;
import com.core.launcher.app.AllAppsHost;
import com.core.launcher.app.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The horizontal all-apps drawer: the suggested apps, then every app sorted by title, laid out in
 * pages of COLUMNS x ROWS icons that are swiped sideways. A tap goes to the host, which launches
 * the icon's tag (its AppInfo).
 */
public class AppsCustomizePagedView extends ViewPager {

    /**
     * Told when the drawer's page indicator is clicked.
     */
    public interface OnPageIndicatorClickListener {
    }

    public static final int COLUMNS = 4;
    public static final int ROWS = 5;

    public final ArrayList<AppInfo> apps = new ArrayList<>();
    public final ArrayList<AppInfo> suggestions = new ArrayList<>();
    public AllAppsHost host;
    public View.OnLongClickListener iconLongClickListener;
    public OnPageIndicatorClickListener pageIndicatorClickListener;

    public AppsCustomizePagedView(Context context) {
        this(context, null);
    }

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagesAdapter());
    }

    public void setup(AllAppsHost host) {
        this.host = host;
        // Rebuilding the pages lets icons made before setup pick up the host as their click
        // listener.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnIconLongClickListener(View.OnLongClickListener listener) {
        iconLongClickListener = listener;
    }

    public void setOnClickPageIndicatorListener(OnPageIndicatorClickListener listener) {
        pageIndicatorClickListener = listener;
    }

    public void clearApps() {
        // Suggestions are kept, so their pages can still show after the apps are cleared.
        apps.clear();
        getAdapter().notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setApps(List<AppInfo> list) {
        apps.clear();
        // The items are copied into this view's own list, so the sort below does not reorder the
        // caller's list.
        apps.addAll(list);
        Collections.sort(apps, new AppInfoComparator(getContext()));
        getAdapter().notifyDataSetChanged();
    }

    public void setSuggestions(List<AppInfo> list) {
        suggestions.clear();
        suggestions.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    /** Shows the page holding the item at position (suggestions first, then the sorted apps). */
    public void scrollToPosition(int position) {
        int pages = getAdapter().getCount();
        if (pages > 0) {
            // Each page holds 20 items, so position 45 maps to page 2. A position past the last
            // page goes to the last page, and with no pages nothing is done.
            setCurrentItem(Math.max(0, Math.min(position / (COLUMNS * ROWS), pages - 1)), false);
        }
    }

    public void scrollToStart() {
        setCurrentItem(0, false);
    }

    public AppInfo getItem(int index) {
        // Suggestions come first in the combined index. With 3 suggestions, index 5 reads
        // apps.get(2).
        return index < suggestions.size() ? suggestions.get(index) : apps.get(index - suggestions.size());
    }

    public View createIcon(AppInfo info) {
        TextView icon = new TextView(getContext());
        icon.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        icon.setSingleLine(true);
        icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        icon.setText(info.title);
        if (info.icon != null) {
            BitmapDrawable drawable = new BitmapDrawable(getResources(), info.icon);
            // The icon is always drawn 48 dp square here, whatever size the grid settings give.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
            icon.setCompoundDrawables(null, drawable, null, null);
        }
        icon.setTag(info);
        // host serves as the click listener, so this is null until setup has run.
        icon.setOnClickListener(host);
        icon.setOnLongClickListener(iconLongClickListener);
        return icon;
    }

    /**
     * One page per COLUMNS x ROWS items; each page is a column of rows of equal-width icons.
     */
    public class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int total = suggestions.size() + apps.size();
            // This rounds up. With 41 items, (41 + 19) / 20 gives 3 pages, and with no items it
            // gives 0.
            return (total + COLUMNS * ROWS - 1) / (COLUMNS * ROWS);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt whenever the lists change.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            LinearLayout pageView = new LinearLayout(getContext());
            pageView.setOrientation(LinearLayout.VERTICAL);
            int total = suggestions.size() + apps.size();
            // This is the combined index of the page's first cell. For page 2 it is 40.
            int first = page * COLUMNS * ROWS;
            for (int row = 0; row < ROWS; row++) {
                LinearLayout rowView = new LinearLayout(getContext());
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                for (int column = 0; column < COLUMNS; column++) {
                    int index = first + row * COLUMNS + column;
                    // Cells past the last item get blank views, so a partly filled last page keeps
                    // the same cell widths as a full one.
                    View cell = index < total ? createIcon(getItem(index)) : new View(getContext());
                    // A width of 0 with weight 1 splits each row into COLUMNS equal columns. The
                    // rows below likewise share the page height equally.
                    rowView.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                pageView.addView(rowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            }
            container.addView(pageView);
            return pageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            // The view to remove is the page itself, which is the same object that instantiateItem
            // returned.
            container.removeView((View) object);
        }
    }
}
