/*
 * Shows color swatches for the desktop label color and stores the choice, as a row position, in
 * default SharedPreferences under "desktop_label_color". Row 0 is the reset entry: its label shows
 * in black, and tapping it stores -1 and finishes the hosting activity. Any other row stores its
 * index and asks the list to bind again, which moves the selected mark. The swatch colors come
 * from the text_color array resource on every bind, replacing the array given to the constructor.
 * The context must be a LabelColorsActivity for the reset tap to work.
 */
package com.welrovan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.LabelColorsActivity;

public class LabelColorAdapter extends BaseAdapter {
    public Context context;
    public String[] colors;
    public int iconSize;

    /**
     * colors sets the row count only until the first bind, which replaces it with the text_color
     * resource array.
     */
    public LabelColorAdapter(Activity activity, String[] colors, int iconSize) {
        this.context = activity;
        this.colors = colors;
        this.iconSize = iconSize;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LabelColorViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_taskmbar_colors_item, parent, false);

            holder = new LabelColorViewHolder();
            holder.swatch = (ImageView) convertView.findViewById(R.id.swatch);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.selected_item);

            convertView.setTag(holder);
            // A nonzero iconSize forces square rows of that many pixels. The params are changed in
            // place, and only when the row is first inflated.
            if (iconSize != 0) {
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                params.width = iconSize;
                params.height = iconSize;
            }
        } else {
            holder = (LabelColorViewHolder) convertView.getTag();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();

        holder.swatch.setBackgroundColor(Color.BLACK);
        colors = context.getResources().getStringArray(R.array.text_color);
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse.
        holder.swatch.setBackgroundColor(Color.parseColor(colors[position]));


        // -1 means nothing is chosen. Otherwise only the row whose index was saved shows the mark;
        // for example, a saved 3 marks row 3 alone.
        int pos = prefs.getInt("desktop_label_color", -1);

        if (pos != -1 && pos == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        if(position == 0) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setTextColor(Color.BLACK);

            // The editor is created on every bind but only applied on a tap. The cast requires the
            // context to be a LabelColorsActivity.
            convertView.setOnClickListener(view -> {
                editor.putInt("desktop_label_color", -1);
                editor.apply();
                ((LabelColorsActivity) context).finish();
            });
        }
        else {
            holder.label.setVisibility(View.GONE);
            convertView.setOnClickListener(view -> {
                editor.putInt("desktop_label_color", position);
                editor.apply();
                // Binding the visible rows again makes each one re-read the saved index, so the
                // mark moves to the tapped row.
                notifyDataSetChanged();
            });
        }

        return convertView;
    }

    public static class LabelColorViewHolder {
        public ImageView swatch;
        public TextView label;
        public ImageView selectedMark;
    }
}
