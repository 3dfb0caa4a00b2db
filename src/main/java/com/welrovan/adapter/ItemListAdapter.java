/*
 * Shows a list of ShortcutData rows, each with the item's bitmap icon, its packageName as title
 * and its shortLabel as subtitle. Rows are reused through an ItemViewHolder kept in the view tag.
 * Each bind clears any long-click handling on the row before filling it.
 */
package com.welrovan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.app.core.model.ShortcutData;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<ShortcutData> items;

    public ItemListAdapter(Activity activity, ArrayList<ShortcutData> items) {
        this.context = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return (items != null) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.launcher_item, parent, false);

            holder = new ItemViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.launcher_item_image);
            holder.title = (TextView) convertView.findViewById(R.id.launcher_item_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.launcher_item_subtitle);

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Removing the listener and the long-clickable flag on every bind means a reused view
        // carries no long-click behaviour attached to it before.
        convertView.setOnLongClickListener(null);
        convertView.setLongClickable(false);

        // A null icon clears the image, so a reused row never shows the previous item's bitmap.
        if(this.items.get(position).icon != null)
            holder.image.setImageBitmap(this.items.get(position).icon);
        else
            holder.image.setImageDrawable(null);

        holder.title.setText(this.items.get(position).packageName);
        holder.subtitle.setText(this.items.get(position).shortLabel);

        return convertView;
    }

    /**
     * Holds the three child views looked up once when a row is inflated.
     */
    public static class ItemViewHolder {
        public TextView title;
        public TextView subtitle;
        public ImageView image;
    }
}
