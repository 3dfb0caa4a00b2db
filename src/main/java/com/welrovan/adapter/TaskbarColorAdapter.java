/*
 * Shows taskbar color swatches and records the choice in default SharedPreferences, with the
 * chosen row index under "color_pos". Row 0 resets: it stores -1, removes the taskbar drawable id,
 * writes fixed taskbar and start-menu colors, returns RESULT_OK and finishes the ColorsActivity.
 * Any other row stores its index and an empty start-menu color, sets RESULT_OK and binds the rows
 * again while the activity stays open. Swatch colors are re-read from the snow_theme1_ array
 * resource on each bind. The context must be a ColorsActivity.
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
import com.mivorix.computer.pc.launcher.win10.theme.activity.ColorsActivity;

public class TaskbarColorAdapter extends BaseAdapter {
    public Context context;
    public String[] colors;
    public int iconSize;

    /**
     * colors sets the row count only until the first bind, which replaces it with the snow_theme1_
     * resource array.
     */
    public TaskbarColorAdapter(Activity activity, String[] colors, int iconSize) {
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
        ColorViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_taskmbar_colors_item, parent, false);

            holder = new ColorViewHolder();
            holder.swatch = (ImageView) convertView.findViewById(R.id.swatch);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.selected_item);

            convertView.setTag(holder);
            // A nonzero iconSize makes each newly inflated row a square of that many pixels, by
            // editing its layout params in place.
            if (iconSize != 0) {
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                params.width = iconSize;
                params.height = iconSize;
            }
        } else {
            holder = (ColorViewHolder) convertView.getTag();
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = prefs.edit();

        holder.swatch.setBackgroundColor(Color.BLACK);
        colors = context.getResources().getStringArray(R.array.snow_theme1_);
        // Color.parseColor throws IllegalArgumentException for any entry it cannot parse as a
        // color string.
        holder.swatch.setBackgroundColor(Color.parseColor(colors[position]));


        // -1 means no swatch is chosen, and the mark is shown only on the row whose index matches
        // the saved value.
        int pos = prefs.getInt("color_pos", -1);

        if (pos != -1 && pos == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        if(position == 0) {
            holder.label.setVisibility(View.VISIBLE);

            convertView.setOnClickListener(view -> {
                editor.putInt("color_pos", -1);
                // Storing null through putString removes the key, so no taskbar drawable id is
                // left after a reset.
                editor.putString("taskbar_drawable_id", null);
                editor.putString("taskbar_color", "#000206");
                editor.putString("startmenu_color", "#FF171717");
                editor.apply();
                ((ColorsActivity) context).setResult(Activity.RESULT_OK);
                ((ColorsActivity) context).finish();
            });
        }
        else {
            // Leaves taskbar_color and taskbar_drawable_id unchanged, and saves only the index and
            // an empty start-menu color.
            convertView.setOnClickListener(view -> {
                editor.putInt("color_pos", position);
                editor.putString("startmenu_color", "");
                editor.apply();
                ((ColorsActivity) context).setResult(Activity.RESULT_OK);
                // The activity stays open here. The RESULT_OK set just above is still returned
                // when it later finishes, and the rows bind again to move the mark.
                notifyDataSetChanged();
            });
        }

        return convertView;
    }

    /**
     * Holds one row's swatch, label and selection mark so that they are looked up only on
     * inflation.
     */
    public static class ColorViewHolder {
        public ImageView swatch;
        public TextView label;
        public ImageView selectedMark;
    }
}
