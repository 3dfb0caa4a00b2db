/*
 * Supplies the cells of a grid of six fixed theme categories, each an icon paired with a name from
 * a string array resource. The constructor sizes the cells once from the screen width and column
 * count. getView gives each newly inflated cell that height, fills its picture and name, and tags
 * the view with the category name.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.util.ImageUtils;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talsano.theme.ArrayIds;

public class ThemeCategoryGridAdapter extends BaseAdapter {
    /**
     * Entry i is shown with categoryNames[i], so the resource array must list names in this order
     * and have at least six entries, or getView goes out of bounds.
     */
    public int[] categoryIcons = new int[]{DrawableIds.theme_categories_cool,
    DrawableIds.theme_categories_cartoon,
    DrawableIds.theme_categories_simple,
    DrawableIds.theme_categories_fresh_and_natural,
    DrawableIds.theme_categories_realism,
    DrawableIds.theme_categories_more};
    /**
     * The constructor replaces this array with the resource array, whose length need not match the
     * icon count.
     */
    public String[] categoryNames = new String[categoryIcons.length];
    public Context context;
    public LayoutInflater inflater;
    public int columns;
    public int itemWidth;
    public int itemHeight;

    public ThemeCategoryGridAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
        this.columns = this.context.getResources().getInteger(IntegerIds.theme_grid_columns_latest);
        // Split the screen width into columns with a 14dp gap around each item
        this.itemWidth = (int) ((ImageUtils.screenWidth - (14 * (this.columns + 1)) * ImageUtils.density) / this.columns);
        // Example: 1080 px wide, density 2, 3 columns gives (1080 - 56 * 2) / 3 = 322 px wide, and
        // 322 * 1.45 = 466.9, truncated to 466 px high.
        this.itemHeight = ((int)(this.itemWidth * 1.45f));
        this.categoryNames = context.getResources().getStringArray(ArrayIds.theme_categories_name);
    }

    @Override
    public int getCount() {
        int count = this.categoryIcons != null ? this.categoryIcons.length : 0;
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.categoryIcons[position];
    }

    @Override
    public long getItemId(int position) {
        return (((long)position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = this.inflater.inflate(LayoutIds.theme_category_view_item, parent, false);
            // Height is set only when a cell is first inflated; a recycled view keeps the height
            // it got then.
            convertView.getLayoutParams().height = this.itemHeight;
        }

        ImageView picView = convertView.findViewById(IdResources.theme_category_pic);
        TextView nameView = convertView.findViewById(IdResources.theme_category_name);
        picView.setImageResource(this.categoryIcons[position]);
        nameView.setText(this.categoryNames[position]);
        // Tagging with the name lets code that receives the cell view read which category it
        // shows.
        convertView.setTag(this.categoryNames[position]);
        return convertView;
    }
}
