/*
 * Binds WallpaperData items to square grid cells and opens a wallpaper screen when a cell is
 * tapped. A thumbnail comes from a small LRU cache keyed by thumbUri, else from the file at
 * thumbPath decoded by loadImage, else from Picasso over the network. With no source,
 * setResourceBackground decodes a placeholder as the background. Only local-file decodes fill the
 * cache, while Picasso keeps its own cache for remote images. The tap handler casts the context to
 * Activity, so the adapter needs an Activity context to open the detail screen.
 */
package com.talvilio.store.theme.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.util.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.MobclickThemeReceiver;
import com.talvilio.store.theme.WallpaperCropperActivity;
import com.talvilio.store.theme.WallpaperSetActivity;
import com.talvilio.store.theme.WallpaperTabActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WallpaperListAdapter extends BaseAdapter {
    private static final String[] FILTERS_PACKAGE_NAME = {
        "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
    };
    /**
     * Drawable shown while a remote thumbnail loads and when an item has no thumbnail source.
     */
    public static final int placeholderRes = DrawableIds.ic_wallpaper_default_images;
    public Context context;
    public LayoutInflater inflater;
    public List<WallpaperData> items;
    /**
     * android.util.LruCache with a default entry size of one, so it holds at most 12 bitmaps.
     */
    public LruCache<String, Bitmap> bitmapCache;
    public int columnCount;
    public int itemWidth;
    public int itemHeight;

    public WallpaperListAdapter(Context context, List<WallpaperData> items) {
        this.context = context;
        this.bitmapCache = new LruCache<>(12);
        this.items = items;
        
        columnCount = context.getResources().getInteger(IntegerIds.theme_gire_wallpaper_column);
        // For example, 1080 px and 3 columns give (1080 - 6) / 3 = 358 px by integer division, and
        // the height equals the width.
        itemWidth = (ImageUtils.screenWidth - 6) / columnCount;
        itemHeight = (int) (1.0f * itemWidth);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
            // Height is set only on a freshly inflated cell; recycled cells keep it.
            convertView.getLayoutParams().height = itemHeight;
        }
        
        final WallpaperData data = (WallpaperData) this.items.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(IdResources.wallpaperitem);
        
        try {
            Bitmap bitmap = null;
            // A null thumbUri skips the lookup, since LruCache.get throws on a null key.
            if (data.thumbUri != null) {
                bitmap = (Bitmap) this.bitmapCache.get(data.thumbUri);
            }
            
            // A recycled view may still have a remote request pending for its previous item.
            Picasso.with(context).cancelRequest(imageView);
            if (bitmap == null) {
                // A thumbnail on disk is preferred over the network and decoded at once on the UI
                // thread.
                if (ThemeStorage.fileExists(data.thumbPath)) {
                    loadImage(imageView, data, position);
                } else {
                    // Load from URL
                    if (!TextUtils.isEmpty(data.thumbUri)) {
                        RequestCreator request = Picasso.with(context).load(data.thumbUri);
                        request.placeholder(placeholderRes);
                        request.into(imageView, null);
                    } else {
                        // Clearing the drawable lets the placeholder background show through,
                        // since an ImageView draws its image over its background.
                        imageView.setImageDrawable(null);
                        setResourceBackground(imageView, placeholderRes);
                    }
                }
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            setResourceBackground(imageView, placeholderRes);
        } catch (Exception e) {
            setResourceBackground(imageView, placeholderRes);
        }
        
        convertView.setTag(data);
        
        // A new listener on each bind captures the current item, so a recycled cell opens the item
        // it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MobclickThemeReceiver.sendEvent(context, "theme_wallpaper_click_detail");
                Intent intent = new Intent();
                
                // The cropper screen opens when the isWin10Theme flag is set, and the set screen
                // opens otherwise.
                if (WallpaperTabActivity.isWin10Theme) {
                    intent.setClass(context, WallpaperCropperActivity.class);
                } else {
                    intent.setClass(context, WallpaperSetActivity.class);
                }
                
                // The item travels as an extra under "wallpaper_data", which requires
                // WallpaperData to be Parcelable or Serializable, and the result comes back under
                // request code 1.
                intent.putExtra("wallpaper_data", data);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        
        return convertView;
    }

    /**
     * Decodes the raw resource as RGB_565, two bytes per pixel rather than the four of ARGB_8888,
     * and sets it as the view's background. The stream is closed in finally even if decoding
     * throws, and close errors are ignored.
     */
    public final void setResourceBackground(ImageView imageView, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        
        InputStream in = context.getResources().openRawResource(resId);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        imageView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Decodes the file at data.thumbPath and caches it under the thumbUri of items.get(position),
     * except when that uri is null. The placeholder is set when decoding yields nothing.
     */
    public final void loadImage(ImageView imageView, WallpaperData data, int position) {
        try {
            String filePath = data.thumbPath;
            String uri = ((WallpaperData) this.items.get(position)).thumbUri;
            
            Bitmap bitmap = null;
            if (uri != null) {
                bitmap = (Bitmap) this.bitmapCache.get(uri);
            }
            
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    try {
                        // Deleting a file that would not decode makes fileExists fail on the next
                        // bind, so getView then falls back to the network copy.
                        new File(filePath).delete();
                    } catch (Exception e) {
                    }
                } else if (uri != null) {
                    this.bitmapCache.put(uri, bitmap);
                }
            }
            
            if (bitmap == null) {
                imageView.setImageResource(placeholderRes);
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            imageView.setBackgroundResource(placeholderRes);
        }
    }
}
