/*
 * Theme-tab page showing a grid of category cells. onCreate, reached from TabView.setup, wires the
 * grid to a ThemeCategoryGridAdapter. refresh redraws the cells, and a tap opens a category screen
 * with the tag stored on the tapped cell.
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
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.ThemeCategoryGridAdapter;

import java.io.Serializable;

/**
 * Grid of theme categories on the theme tab; a tap opens ThemeEachCategoryActivity with the
 * tapped cell's category name.
 */
public class ThemeCategoryView extends TabView implements AdapterView.OnItemClickListener {

    public GridView gridView;
    public ThemeCategoryGridAdapter adapter;

    public ThemeCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reuses the wallpaper category layout; onCreate adjusts its column count for themes.
        LayoutInflater.from(context).inflate(LayoutIds.wallpaper_category_view, this, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Fields are filled only here, so refresh before setup finds a null adapter and does
        // nothing.
        gridView = (GridView) findViewById(IdResources.category_grid);
        // The shared grid layout has the wallpaper column count; the adapter sizes its cells for
        // the theme one.
        gridView.setNumColumns(getResources().getInteger(IntegerIds.theme_grid_columns_latest));
        gridView.setOnItemClickListener(this);
        adapter = new ThemeCategoryGridAdapter(getContext());
        gridView.setAdapter(adapter);
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), ThemeEachCategoryActivity.class);
        // The cell's tag is cast to Serializable. A tag of another type throws ClassCastException
        // here, and the extra key must match the one ThemeEachCategoryActivity reads.
        intent.putExtra("wallpaper_data", (Serializable) view.getTag());
        ((Activity) getContext()).startActivity(intent);
    }
}
