/*
 * Binds a list of WallpaperData items to grid cells, showing each thumbnail from a decoded bitmap
 * held in memory, from a file on disk, or from a background network fetch. getView tries these
 * sources in that order: the in-memory map keyed by thumbUri, then the local thumbPath through
 * loadImage, then a ThumbnailLoadTask started on thumbUri. The task for a cell is stored as its
 * ImageView's tag. This lets a recycled cell cancel and detach a fetch started for its previous
 * item before the cell is rebound. release empties the shared item list, after which getCount
 * reports zero.
 */
package com.talvilio.store.theme.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.image.util.ImageUtils;
import com.talsano.theme.DrawableIds;
import com.talsano.theme.IdResources;
import com.talsano.theme.IntegerIds;
import com.talsano.theme.LayoutIds;
import com.talvilio.store.theme.support.ThemeCatalog.WallpaperData;
import com.talvilio.store.theme.support.util.ThemeStorage;
import com.talvilio.store.theme.config.WpaperConfigService;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class AsyncWallpaperAdapter extends BaseAdapter {
    private static final String[] PREFIXES = {
        "theme_preview1", "theme_preview", "preview", "preview1", "themepreview"
    };
    /**
     * Drawable shown while a thumbnail loads, when the item has no source, and after a decode
     * fails.
     */
    public static final int placeholderRes = DrawableIds.ic_wallpaper_default_images;
    public Context context;
    public LayoutInflater inflater;
    public List<WallpaperData> items;
    /**
     * Decoded thumbnails keyed by thumbUri; only loadImage adds entries, and nothing in this class
     * removes them.
     */
    public HashMap<String, Bitmap> bitmapCache;
    public int columnCount;
    public int itemWidth;
    public int itemHeight;

    public AsyncWallpaperAdapter(Context context, List<WallpaperData> items) {
        this.context = context;
        this.bitmapCache = new HashMap<>();
        this.items = items;
        
        columnCount = context.getResources().getInteger(IntegerIds.theme_gire_wallpaper_column);
        // Cell width in pixels: one gap of ten times the density is taken per column plus one,
        // then the rest is divided among the columns. For example, a 1080 px screen with density 3
        // and 3 columns gives (1080 - 40 * 3) / 3 = 320.
        itemWidth = (int) (((ImageUtils.screenWidth - (10 * (columnCount + 1)) * ImageUtils.density) / columnCount));
        // Height is 80 percent of the width, so the 320 px example gives a 256 px tall cell.
        itemHeight = (int) (itemWidth * 0.8f);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Resets every item and clears the very list passed to the constructor, so the caller's list
     * empties too, then drops the references; getCount then returns 0.
     */
    public void release() {
        inflater = null;
        for (WallpaperData item : items) {
            item.reset();
        }
        items.clear();
        items = null;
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
            convertView = inflater.inflate(LayoutIds.play_wallpaper_item, parent, false);
            // Height is set only on a freshly inflated cell; recycled cells keep the height they
            // got here.
            convertView.getLayoutParams().height = itemHeight;
        }
        
        final WallpaperData data = (WallpaperData) items.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(IdResources.wallpaperitem);
        
        try {
            Bitmap bitmap = (Bitmap) bitmapCache.get(data.thumbUri);
            
            if (bitmap == null) {
                // The ImageView's tag holds the task last started for this cell, while the row
                // view's own tag holds the bound item.
                ThumbnailLoadTask loadTask = (ThumbnailLoadTask) imageView.getTag();
                
                // Cancelling the old task and clearing its target keeps a late result for the
                // previous item from landing on this recycled cell, since AsyncTask skips
                // onPostExecute once cancelled and a task with no target draws nothing.
                if (loadTask != null) {
                    loadTask.cancel(true);
                    loadTask.setTargetView(null);
                    imageView.setImageResource(placeholderRes);
                }
                
                // A thumbnail already on disk is decoded right away on the UI thread; otherwise
                // the remote copy is fetched in the background.
                if (ThemeStorage.fileExists(data.thumbPath)) {
                    loadImage(imageView, data, position);
                } else {
                    // Load from URL
                    if (data.thumbUri != null) {
                        imageView.setImageResource(placeholderRes);
                        loadTask = new ThumbnailLoadTask();
                        loadTask.setTargetView(imageView);
                        loadTask.execute(new String[]{data.thumbUri});
                        // The tag is set after execute so the next bind of this cell can find and
                        // cancel this task.
                        imageView.setTag(loadTask);
                    } else {
                        imageView.setImageResource(placeholderRes);
                    }
                }
            } else {
                // A cache hit still cancels any pending fetch, so that fetch cannot overwrite the
                // cached bitmap later.
                ThumbnailLoadTask oldTask = (ThumbnailLoadTask) imageView.getTag();
                if (oldTask != null) {
                    oldTask.cancel(true);
                    oldTask.setTargetView(null);
                    imageView.setTag(null);
                }
                imageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            imageView.setBackgroundResource(placeholderRes);
        } catch (Exception e) {
            imageView.setBackgroundResource(placeholderRes);
        }
        
        convertView.setTag(data);
        return convertView;
    }

    /**
     * Decodes the file at data.thumbPath and caches it under the thumbUri of items.get(position).
     * A file that fails to decode is deleted, so the next bind finds no file and getView falls
     * through to the network path.
     */
    public final void loadImage(ImageView imageView, WallpaperData data, int position) {
        try {
            String filePath = data.thumbPath;
            String uri = ((WallpaperData) items.get(position)).thumbUri;
            
            Bitmap bitmap = (Bitmap) bitmapCache.get(uri);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    try {
                        new File(filePath).delete();
                    } catch (Exception e) {
                    }
                    bitmap = null;
                } else if (uri != null) {
                    bitmapCache.put(uri, bitmap);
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

    /**
     * Fetches one thumbnail on a background thread and hands it to its target ImageView, held
     * through a WeakReference so a pending task does not keep the view alive; the fetched bitmap
     * is shown but not added to bitmapCache.
     */
    public class ThumbnailLoadTask extends AsyncTask<String, Integer, Bitmap> {
        public WeakReference<ImageView> imageViewRef;

        @Override
        public Bitmap doInBackground(String... strings) {
            String url = strings[0];
            // Only the first argument is read; getView always passes exactly one non-null
            // thumbUri.
            return WpaperConfigService.fetchBitmap(context, Uri.parse(url));
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (imageViewRef != null && imageViewRef.get() != null) {
                imageViewRef.get().setImageBitmap(bitmap);
            }
        }

        /**
         * Passing null detaches the task, so onPostExecute then finds no view to update.
         */
        public void setTargetView(ImageView imageView) {
            if (imageView == null) {
                imageViewRef = null;
            } else {
                imageViewRef = new WeakReference<>(imageView);
            }
        }
    }
}
