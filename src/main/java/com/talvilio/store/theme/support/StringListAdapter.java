/*
 * Shows a list of strings as dialog rows inflated from list_dialog_item. Each row gets its string
 * as its text and also as its view tag, so click listeners can identify a row by reading the tag.
 * The adapter keeps the caller's list by reference.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsano.theme.IdResources;
import com.talsano.theme.LayoutIds;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    public List<String> items;

    public Context context;

    public StringListAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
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
        // The list position doubles as the row id, so ids are only stable while the list order
        // stays the same.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A new row is inflated only when there is no recycled view; a recycled row gets both
            // its text and its tag overwritten below.
            view = LayoutInflater.from(context).inflate(LayoutIds.list_dialog_item, null);
        }
        String item = items.get(position);
        TextView textView = (TextView) view.findViewById(IdResources.text);
        textView.setText(item);
        // Click handlers such as IconPackItemClickListener read this tag to find out which row was
        // tapped.
        view.setTag(item);
        return view;
    }
}
