/*
 * A tab page that lists the catalog wallpapers whose isChecked flag is set, through a
 * CategoryGridAdapter that also gets a map from each item's sortOrder to its extraInfo. Loading is
 * lazy: onShow loads once while pendingLoad is true, and refresh reloads on demand. Each reload
 * releases the old adapter and builds a new one. onCreate must run before any load, because
 * refreshAdapter sets the adapter on the listView that onCreate finds.
 */
package com.talvilio.store.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.CategoryGridAdapter;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;
import com.talvilio.store.theme.support.util.ThemeInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WallpaperLatestView extends TabView implements AdapterView.OnItemClickListener {

    public List<WallpaperData> items;
    public CategoryGridAdapter adapter;
    public ListView listView;
    public Activity activity;
    public HashMap<Integer, String> nameById;
    /**
     * True until the first onShow load or onDestroy.
     */
    public boolean pendingLoad = true;

    public WallpaperLatestView(Context context) {
        super(context);
        // Each constructor casts the context to Activity, so this view must be created with an
        // activity context.
        activity = (Activity) context;
        inflateLayout();
    }

    public WallpaperLatestView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        activity = (Activity) context;
        inflateLayout();
    }

    public WallpaperLatestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        inflateLayout();
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        listView = (ListView) findViewById(IdResources.wallpaper_item_list);
        listView.setOnItemClickListener(this);
    }

    /**
     * Works whether or not loadItems ran, since items, nameById and adapter are null-checked.
     * Clearing pendingLoad blocks any later onShow load.
     */
    @Override
    public void onDestroy() {
        pendingLoad = false;
        if (items != null) {
            items.clear();
        }
        if (nameById != null) {
            nameById.clear();
        }
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onShow() {
        if (!pendingLoad) {
            return;
        }

        loadItems();
        refreshAdapter();
        pendingLoad = false;
    }

    @Override
    public void refresh() {
        loadItems();
        refreshAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void inflateLayout() {
        LayoutInflater.from(activity).inflate(LayoutIds.wallpaper_latest_view_list, this, true);
    }

    public final void loadItems() {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<WallpaperData>();
        }
        if (nameById != null) {
            nameById.clear();
        } else {
            nameById = new HashMap<Integer, String>();
        }

        String cachedData = ThemeInitializer.getCachedData();
        if (cachedData != null && cachedData.length() != 0) {
            // With cached data, a newly parsed list replaces the cleared one, so any adapter built
            // earlier still holds the old object; refreshAdapter builds a new adapter for that
            // reason.
            items = ThemeInitializer.parseWallpapers(cachedData);
        }

        for (Iterator<WallpaperData> iterator = items.iterator(); iterator
                .hasNext(); ) {
            WallpaperData data = iterator.next();
            // Only entries flagged isChecked stay in the list.
            if (!data.isChecked) {
                iterator.remove();
            }
        }

        // When two items share a sortOrder, the later item's extraInfo wins.
        for (int i = 0; i < items.size(); i++) {
            nameById.put(items.get(i).sortOrder,
                    items.get(i).extraInfo);
        }
    }

    public final void refreshAdapter() {
        if (adapter != null) {
            adapter.release();
        }
        adapter = new CategoryGridAdapter(activity, items, nameById);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping an even position makes that row view non-clickable and disabled; odd positions
        // are ignored, and nothing is opened from here.
        if (position % 2 == 0) {
            view.setClickable(false);
            view.setEnabled(false);
        }
    }

}
