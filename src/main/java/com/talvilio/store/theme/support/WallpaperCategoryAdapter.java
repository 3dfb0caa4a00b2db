/*
 * Backs a grid of wallpaper categories, with one cell per drawable in categoryIds, captioned by
 * the entry at the same index of a string array resource. The constructor fixes column count and
 * cell size from resources and screen metrics. getView inflates a cell once and sets its height,
 * then on every bind loads the category drawable through Picasso and sets the caption and tag. The
 * two arrays are matched only by index.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.image.util.ImageUtils;
import com.talsano.theme.ArrayIds;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;

public class WallpaperCategoryAdapter extends BaseAdapter  
{
    public Context context;
    public LayoutInflater inflater;
    /**
     * Read from an integer resource; also used below to compute the cell width.
     */
    public int columns;
    public int itemWidth;
    public int itemHeight;
    
    // scenery, animal, plants, people, still_life
    // sports, city, galaxies, food, dreamWorld
    // cartoon, love, arts, simplicity, car
    public int[] categoryIds = {// scenery
                                   DrawableIds.wallpaper_categories_scenery,
                                   
                                   // animal
                                   DrawableIds.wallpaper_categories_animal,
                                   
                                   // plants
                                   DrawableIds.wallpaper_categories_plants,
                                   
                                   // people
                                   DrawableIds.wallpaper_categories_people,
                                   
                                   // still_life
                                   DrawableIds.wallpaper_categories_still_life,
                                   
                                   // sports
                                   DrawableIds.wallpaper_categories_sports, 
                                   
                                   // city
                                   DrawableIds.wallpaper_categories_city,
                                   
                                   // galaxies
                                   DrawableIds.wallpaper_categories_galaxies,

                                   // food
                                   DrawableIds.wallpaper_categories_food,
                                   
                                   // dreamworld
                                   DrawableIds.wallpaper_categories_dreamworld,

                                   // Cartoon
                                   DrawableIds.wallpaper_categories_cartoon,
                                   
                                   // Love
                                   DrawableIds.wallpaper_categories_love,
                                   
                                   // Arts
                                   DrawableIds.wallpaper_categories_arts,
                                   
                                   // Simplicity
                                   DrawableIds.wallpaper_categories_simplicity,
                                   
                                   // Car
                                   DrawableIds.wallpaper_categories_car,
                                   
                                   // Techonology
                                   DrawableIds.wallpaper_categories_technology,
                                   
                                   // Festival
                                   DrawableIds.wallpaper_categories_festival,
                                   
                                   // Others
                                   DrawableIds.wallpaper_categories_others};
    
    /**
     * Captions read at the same index as categoryIds, so the resource array needs at least 18
     * entries or getView throws for the later positions.
     */
    public String[] categoryNames;
    
    public WallpaperCategoryAdapter (final Context context)
    {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.columns = this.context.getResources().getInteger(IntegerIds.theme_gire_wallpaper_column);
        
        float screenWidth = ImageUtils.screenWidth;
        // The screen width minus columns + 1 gaps of 5 density-scaled units, split evenly. For
        // example, 1080 px, 3 columns and density 2 give (1080 - 4*5*2) / 3 = 346.
        this.itemWidth = (int) ((screenWidth - (this.columns + 1) * 5 * ImageUtils.density) / this.columns);
        
        // Cells are nearly square: 346 * 1.03 gives a height of 356.
        this.itemHeight = (int) (this.itemWidth * 1.03f);
        
        this.categoryNames = new String[this.categoryIds.length];
        // The captions come entirely from the string array resource.
        this.categoryNames = context.getResources().getStringArray(ArrayIds.wallpaper_categories_name);
    }

    @Override
    public int getCount()
    {
        // The count follows categoryIds, not categoryNames.
        return null != categoryIds ? categoryIds.length : 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the drawable resource id, boxed as an Integer.
        return categoryIds[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            convertView = this.inflater.inflate(LayoutIds.wallpaper_category_view_item, parent, false);
            // Height is set only when a cell is inflated; recycled cells keep it, because
            // itemHeight never changes after construction.
            convertView.getLayoutParams().height = this.itemHeight;
        }
        
        ImageView categoryPicView = (ImageView)convertView.findViewById(IdResources.wallpaper_category_pic);
        TextView categoryNameView = (TextView)convertView.findViewById(IdResources.wallpaper_category_name);
        
        // Picasso loads by resource id; starting a new request into the same recycled ImageView
        // replaces any earlier one.
        RequestCreator request = Picasso.with(context).load(this.categoryIds[position]);
        request.into(categoryPicView, null);
        categoryNameView.setText(this.categoryNames[position]);
        // The caption is also stored as the cell's tag.
        convertView.setTag(this.categoryNames[position]);
        
        return convertView;
    }
}
