package com.c.n.a.blur;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.c.n.a.storage.BitmapUtils;
import com.image.util.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a blurred copy of the wallpaper for the blur drawables. The wallpaper is cut to the screen
 * the way the system centres it, blurred at 1/blurScale of the screen size and scaled back up, so
 * a drawable draws it at its own screen position. Each new blur is also saved to the app's
 * "image" directory as "blur", which initialize() and the launcher read back while no fresh blur
 * is at hand.
 */
public class BlurWallpaperProvider {

    private static final String TAG = "BlurWallpaperProvider";

    /**
     * Told when the blurred wallpaper has been rebuilt.
     */
    public interface BlurInvalidateListener {
        void refreshBlur();
    }

    public final Context context;
    /**
     * The wallpaper is blurred at 1/blurScale of the screen size. The drawables blur their
     * snapshots at the same scale.
     */
    public final int blurScale = 8;
    /**
     * Radius in pixels of the scaled-down image. The drawables hand it to ScriptIntrinsicBlur,
     * which takes at most 25.
     */
    public final float blurRadius = 10f;
    /**
     * The blurred wallpaper at screen size, or null until refresh() has built one.
     */
    public Bitmap blurSource;
    /**
     * The blur saved by an earlier refresh, read by initialize().
     */
    public Bitmap fallbackSource;
    public final List<BlurInvalidateListener> drawables = new ArrayList<>();
    /**
     * Screen x of the left edge of the blurred bitmap. The bitmap is cut to the screen, so it
     * stays 0.
     */
    public float originValue;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean updating;
    private boolean blurUnavailable;

    public BlurWallpaperProvider(Context context) {
        this.context = context;
    }

    /**
     * For a provider that is never refreshed: takes the blur saved earlier, if any.
     */
    public void initialize() {
        blurUnavailable = WallpaperManager.getInstance(context).getWallpaperInfo() != null;
        fallbackSource = BitmapFactory.decodeFile(getBlurFile().getPath());
    }

    /**
     * True while the wallpaper cannot be blurred: a live wallpaper is shown, or the wallpaper could
     * not be read (storage permission not granted yet).
     */
    public boolean isBlurUnavailable() {
        return blurUnavailable;
    }

    /**
     * True from a refresh() call until its new blur is in place.
     */
    public boolean isUpdating() {
        return updating;
    }

    /**
     * A drawable over this blur. blurType is 1 dock, 2 folder, 3 widget or 4 search.
     */
    public BlurDrawable createBlurDrawable(float cornerRadius, int blurType) {
        return new BlurDrawable(this, cornerRadius, blurType);
    }

    /**
     * Rebuilds the blur off the main thread, then hands it to every registered drawable.
     */
    public void refresh() {
        updating = true;
        BitmapUtils.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
                final boolean liveWallpaper = wallpaperManager.getWallpaperInfo() != null;
                Bitmap blurred = null;
                if (!liveWallpaper) {
                    try {
                        Drawable wallpaper = wallpaperManager.getDrawable();
                        if (wallpaper != null) {
                            Point screen = new Point();
                            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(screen);
                            blurred = blurWallpaper(wallpaper, screen);
                            saveBlur(blurred);
                        }
                        wallpaperManager.forgetLoadedWallpaper();
                    } catch (Exception e) {
                        Log.w(TAG, "Wallpaper not readable", e);
                    }
                }
                final Bitmap result = blurred;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        blurSource = result;
                        blurUnavailable = liveWallpaper || result == null;
                        updating = false;
                        for (BlurInvalidateListener drawable : drawables) {
                            drawable.refreshBlur();
                        }
                    }
                });
            }
        });
    }

    /**
     * Draws the wallpaper centre-cropped into a bitmap of 1/blurScale of screen, blurs it and
     * scales it back up to screen.
     */
    Bitmap blurWallpaper(Drawable wallpaper, Point screen) {
        int width = Math.max(1, screen.x / blurScale);
        int height = Math.max(1, screen.y / blurScale);
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int wallpaperWidth = wallpaper.getIntrinsicWidth();
        int wallpaperHeight = wallpaper.getIntrinsicHeight();
        if (wallpaperWidth > 0 && wallpaperHeight > 0) {
            float scale = Math.max((float) width / wallpaperWidth, (float) height / wallpaperHeight);
            int scaledWidth = Math.round(wallpaperWidth * scale);
            int scaledHeight = Math.round(wallpaperHeight * scale);
            int left = (width - scaledWidth) / 2;
            int top = (height - scaledHeight) / 2;
            wallpaper.setBounds(left, top, left + scaledWidth, top + scaledHeight);
        } else {
            // A plain colour has no size of its own and just fills the bitmap
            wallpaper.setBounds(0, 0, width, height);
        }
        wallpaper.draw(new Canvas(small));
        // Two box blurs of half the radius come close to the gaussian blur the drawables apply
        // with the full radius.
        for (int i = 0; i < 2; i++) {
            small = ImageUtils.fastBlur(small, Math.round(blurRadius / 2), true);
        }
        return Bitmap.createScaledBitmap(small, screen.x, screen.y, true);
    }

    private File getBlurFile() {
        return new File(context.getDir("image", Context.MODE_PRIVATE), "blur");
    }

    private void saveBlur(Bitmap blurred) {
        try (FileOutputStream out = new FileOutputStream(getBlurFile())) {
            blurred.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.w(TAG, "Blur not saved", e);
        }
    }
}
