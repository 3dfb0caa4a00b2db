package com.welrovan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.app.core.model.AppEntry;
import com.c.launcher.core.icon.AppIconListProvider;
import com.squareup.picasso.Picasso;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.List;

/**
 * Adapter for a list of AppEntry items. Icons load through a Picasso whose request handler is built
 * over this same list.
 */
public class AppIconAdapter extends BaseAdapter {
    public Context context;
    public List<AppEntry> items;
    public Picasso imageLoader;

    public AppIconAdapter(Activity context, List<AppEntry> items) {
        this.context = context;
        this.items = items;
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.addRequestHandler(new AppIconListProvider(context,items));
        imageLoader = builder.build();
        ImageLoaderShutdown.whenDestroyed(context, imageLoader);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_item2, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.label = convertView.findViewById(R.id.item_text);
            viewHolder.icon = convertView.findViewById(R.id.item_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The label colour is set on every bind, whether the view is new or reused.
        viewHolder.label.setTextColor(Color.BLACK);
        AppEntry appEntry = items.get(position);
        // Letter header rows have no activity and get no icon.
        if (appEntry.activityInfo != null) {
           // The key is label + packageName, so entries whose two parts join into the same string
           // share one key: "Ab"+"c" and "A"+"bc" both give "Abc".
           String key = appEntry.label+appEntry.packageName;
            imageLoader.load(Uri.fromParts("app-icon", key, null))
                    .into(viewHolder.icon, null);
        } else
            viewHolder.icon.setImageDrawable(null);
        viewHolder.label.setText(appEntry.label);
        return convertView;
    }


    /**
     * Cached in the view's tag so reused views skip the findViewById lookups.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }
}
