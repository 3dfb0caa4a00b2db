/*
 * Shows WallpaperData thumbnails as square grid cells and leaves download, caching and placeholder
 * display to Picasso. The cell width splits the screen width, less 6 px, evenly across the
 * configured column count. release resets and empties the item list and evicts imageCache.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.image.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;

import java.util.List;

public class WallpaperLatestAdapter extends BaseAdapter {
    private static final String[] PREFIXES = {
        "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
    };
    public Context context;
    public List<WallpaperData> items;
    public LayoutInflater inflater;
    public int columnCount;
    public int itemWidth;
    public int itemHeight;
    /**
     * An LruCache whose default entry size is one, so it holds at most 22 bitmaps.
     */
    public LruCache<String, Bitmap> imageCache;

    public WallpaperLatestAdapter(Context context, List<WallpaperData> items) {
        this.context = context;
        this.imageCache = new LruCache<>(22);
        this.items = items;
        
        columnCount = context.getResources().getInteger(IntegerIds.theme_gire_wallpaper_column);
        // For example, a 1080 px screen with 3 columns gives (1080 - 6) / 3 = 358 px by integer
        // division, and the height equals the width.
        itemWidth = (ImageUtils.screenWidth - 6) / columnCount;
        itemHeight = (int) (1.0f * itemWidth);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Resets every item, clears the caller's list, drops it and evicts every cached bitmap;
     * getCount then returns 0.
     */
    public void release() {
        inflater = null;
        for (WallpaperData item : items) {
            item.reset();
        }
        items.clear();
        items = null;
        if (imageCache != null) {
            imageCache.evictAll();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (WallpaperData) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.wallpaper_latest_view_item, parent, false);
        }
        
        // Height is applied on every bind, recycled cells included.
        convertView.getLayoutParams().height = itemHeight;
        
        WallpaperData data = items.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(IdResources.wallpaperitem);
        
        // Picasso's into on a reused ImageView replaces any request still pending for it, so a
        // late result for the previous item does not land here.
        RequestCreator request = Picasso.with(context).load(data.thumbUri);
        request.placeholder(DrawableIds.ic_wallpaper_default_images);
        request.into(imageView, null);
        
        convertView.setTag(data);
        return convertView;
    }
}
