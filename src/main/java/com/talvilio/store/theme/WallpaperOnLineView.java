/*
 * Shows wallpapers parsed from cached JSON in a grid and opens WallpaperSetActivity for a tapped
 * cell. The list and adapter are built lazily on the first onShow; needsReload then stays false,
 * so later shows reuse them. onRefresh refills the same list in place and notifies the adapter,
 * while onDestroy clears the list and releases the adapter.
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
import android.widget.GridView;

import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.AsyncWallpaperAdapter;
import com.talvilio.store.theme.support.util.ThemeInitializer;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WallpaperOnLineView extends TabView implements AdapterView.OnItemClickListener {

    /**
     * True only until the first onShow builds the list and adapter; onDestroy also sets it to
     * false.
     */
    public boolean needsReload = true;
    public List<WallpaperData> items;
    public AsyncWallpaperAdapter adapter;
    public GridView gridView;
    public Context context;


    public WallpaperOnLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(this.context).inflate(LayoutIds.play_wallpaper_online_view, this, true);
    }

    public WallpaperOnLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(this.context).inflate(LayoutIds.play_wallpaper_online_view, this, true);
    }

    @Override
    public void onCreate(Bundle icicle) {
        gridView = (GridView)findViewById(IdResources.photo_grid);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onShow() {
        if (needsReload) {
            loadItems();

            if (adapter != null) {
                // A previous adapter is released before a new one takes its place in the grid.
                adapter.release();
            }

            adapter = new AsyncWallpaperAdapter(context, items);
            gridView.setAdapter(adapter);
            needsReload = false;
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRefresh() {
        // The adapter keeps the list it was built with. loadItems refills that same list in place,
        // so the refresh shows the new items.
        loadItems();

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // items and adapter stay null if onShow never ran.
        needsReload = false;
        if (items != null)
            items.clear();
        if (adapter != null)
            adapter.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(getContext(), WallpaperSetActivity.class);
        // The clicked cell's tag is passed as the wallpaper_data extra; a tag that is not
        // Serializable throws ClassCastException here, and a null tag sends a null extra.
        i.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivityForResult(i, 1);
    }

    /**
     * Clears the current list in place. A null or empty cached JSON leaves it empty; otherwise the
     * newly parsed items are added to it.
     */
    public final void loadItems() {
        if (items != null)
            items.clear();
        else
            items = new ArrayList<>();

        final String data = ThemeInitializer.getCachedData();
        if (data != null && data.length() != 0)
            items.addAll(ThemeInitializer.parseWallpapers(data));

    }

}
