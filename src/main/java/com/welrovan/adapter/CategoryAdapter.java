/*
 * Supplies a list with one row per AppInfo, showing the item's name and the drawable whose
 * resource id the item stores in its id field. The inflater comes from the fragment's activity at
 * construction, and getView reuses any row view it is handed. When highlightEnabled is set, an
 * item whose icon is the favorite drawable is shown with the star drawable instead.
 */
package com.welrovan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.AppInfo;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    public FileExplorerFragment browser;
    public ArrayList<AppInfo> items;
    /**
     * Static, so all instances share one inflater, and each constructor call replaces it with one
     * taken from its own fragment's activity.
     */
    public static LayoutInflater inflater;
    public boolean highlightEnabled;

    public CategoryAdapter(FileExplorerFragment browser, ArrayList<AppInfo> items) {
        this.browser=browser;
        this.items=items;
        this.inflater=(LayoutInflater)this.browser.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AppInfo at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null) {
            view = this.inflater.inflate(R.layout.search_item_linear, parent, false);
        }

        TextView textView = (TextView)view.findViewById(R.id.name_linear);
        ImageView imageView = (ImageView)view.findViewById(R.id.name_space_linear);
        textView.setText(this.items.get(position).name);
        imageView.setImageResource(this.items.get(position).id);

        // The item's own icon is set first and only then swapped, so a reused row ends up with the
        // right image whichever branch runs.
        if (items.get(position).id == R.drawable.ic_favorite && highlightEnabled) {
            imageView.setImageResource(R.drawable.ic_star);
        }

        return view;
    }

}
