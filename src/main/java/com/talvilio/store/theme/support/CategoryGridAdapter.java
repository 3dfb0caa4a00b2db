/*
 * Builds a list where each category takes two rows: an even row with the category name and an odd
 * row holding a GridView of that category's wallpapers. Row p maps to the categoryNames key size -
 * p/2, so keys are expected to run from 1 up to the map's size and are listed from the highest
 * down. Each bind of an odd row filters the full item list by sortOrder and hands the matches to a
 * new WallpaperListAdapter.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {
    private static final String[] FILTERS_PACKAGE_NAME = {
        "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
    };
    public Context context;
    public List<WallpaperData> items;
    /**
     * Category titles keyed by sort order; the number of keys decides how many row pairs exist.
     */
    public HashMap<Integer, String> categoryNames;

    public CategoryGridAdapter(Context context, List<WallpaperData> items, HashMap<Integer, String> categoryNames) {
        this.context = context;
        this.items = items;
        this.categoryNames = categoryNames;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (this.items == null || this.categoryNames == null) {
            return 0;
        }
        // Two rows per category, so 3 names give 6 rows.
        return this.categoryNames.size() * 2;
    }

    @Override
    public Object getItem(int position) {
        // With 3 names, positions 0 and 1 map to key 3, positions 2 and 3 to key 2, and positions
        // 4 and 5 to key 1.
        return this.categoryNames.get(Integer.valueOf(this.categoryNames.size() - (position / 2)));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Even rows show a category title, odd rows a grid of that category's wallpapers
        if (convertView == null) {
            if (position % 2 != 0) {
                convertView = LayoutInflater.from(this.context).inflate(LayoutIds.wallpaper_latest_view, parent, false);
            } else {
                convertView = LayoutInflater.from(this.context).inflate(LayoutIds.wallpaper_latest_view_item_category, parent, false);
            }
        } else if (position % 2 != 0) {
            if (convertView.getId() != IdResources.wallpaper_item_grid) {
                convertView = LayoutInflater.from(this.context).inflate(LayoutIds.wallpaper_latest_view, parent, false);
            }
        } else if (convertView.getId() != IdResources.wallpaper_item_category_name) {
            convertView = LayoutInflater.from(this.context).inflate(LayoutIds.wallpaper_latest_view_item_category, parent, false);
        }
        
        if (position % 2 == 0) {
            TextView textView = (TextView) convertView.findViewById(IdResources.wallpaperitem);
            textView.setText((CharSequence) this.categoryNames.get(Integer.valueOf(this.categoryNames.size() - (position / 2))));
        } else {
            List<WallpaperData> categoryItems = new ArrayList<>();
            
            for (int i = 0; i < this.items.size(); i++) {
                // Only items with non-null extraInfo and a sortOrder equal to this row's key are
                // kept, and the whole list is scanned on every bind.
                if (((WallpaperData) this.items.get(i)).extraInfo != null && 
                    ((WallpaperData) this.items.get(i)).sortOrder == this.categoryNames.size() - (position / 2)) {
                    categoryItems.add((WallpaperData) this.items.get(i));
                }
            }
            
            // A new adapter, with its own thumbnail cache, is created each time a grid row is
            // bound.
            WallpaperListAdapter adapter = new WallpaperListAdapter(this.context, categoryItems);
            GridView gridView = (GridView) convertView.findViewById(IdResources.photo_grid);
            gridView.setAdapter(adapter);
        }
        
        return convertView;
    }

    /**
     * Resets every item, clears the list passed to the constructor and drops it; getCount then
     * returns 0.
     */
    public void release() {
        for (WallpaperData item : this.items) {
            item.reset();
        }
        this.items.clear();
        this.items = null;
    }
}
