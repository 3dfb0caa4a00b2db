/*
 * A tab page that shows wallpaper categories in a grid; tapping a cell opens
 * WallpaperEachCategoryActivity with that cell's tag as extra data.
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
import com.talvilio.store.theme.support.WallpaperCategoryAdapter;

import java.io.Serializable;

public class WallpaperCategoryView extends TabView implements AdapterView.OnItemClickListener {


    public Activity activity;
    public GridView gridView;
    public WallpaperCategoryAdapter adapter;

    public WallpaperCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallpaperCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity or this cast throws; the stored activity inflates the
        // layout, builds the adapter and starts the category screen.
        activity = (Activity) context;
        LayoutInflater.from(activity).inflate(LayoutIds.wallpaper_category_view, this, true);

    }

    /**
     * The grid and adapter are wired here rather than in the constructor, so refresh does nothing
     * and clicks are not handled until onCreate has run.
     */
    @Override
    public void onCreate(Bundle bundle) {

        gridView = (GridView) findViewById(IdResources.category_grid);

        gridView.setOnItemClickListener(this);

        adapter = new WallpaperCategoryAdapter(activity);
        gridView.setAdapter(adapter);


    }

    @Override
    public void refresh() {

        if (null != adapter) {
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    public void onActivityResult(int request, int result, Intent data) {

    }


    /**
     * Each cell view's tag must be Serializable or null, as it is cast and sent as
     * "wallpaper_data"; the activity starts with request code 1, and this view's onActivityResult
     * ignores the result.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), WallpaperEachCategoryActivity.class);
        Serializable data = (Serializable) view.getTag();
        intent.putExtra("wallpaper_data", data);
        ((Activity) getContext()).startActivityForResult(intent, 1);
    }


}
