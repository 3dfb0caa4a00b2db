package com.talvilio.store.theme.support.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.WindowManager;

import com.talvilio.store.theme.support.wallpaper.WallpaperSetter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Sets a bitmap as the system wallpaper: getScreenSize, scaleToScreen, setWallpaper for the home
 * screen and (API 24 on) the lock screen, then clearWallpaperCache.
 */
public class WallpaperUtils {

    /**
     * The real size of the default display, system bars included.
     */
    public static PointF getScreenSize(WindowManager windowManager) {
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return new PointF(size.x, size.y);
    }

    /**
     * Scales bitmap to cover size and crops the centre to exactly that size.
     */
    public static Bitmap scaleToScreen(Bitmap bitmap, PointF size) {
        int width = Math.round(size.x);
        int height = Math.round(size.y);
        float scale = Math.max(size.x / bitmap.getWidth(), size.y / bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(width, Math.round(bitmap.getWidth() * scale)),
                Math.max(height, Math.round(bitmap.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - width) / 2, (scaled.getHeight() - height) / 2, width, height);
    }

    /**
     * Sets bitmap as the wallpaper of which (WallpaperManager.FLAG_SYSTEM or FLAG_LOCK; below API
     * 24 there is one wallpaper for both). size, when given, is suggested as the desired wallpaper
     * size. A failure leaves the wallpaper as it was.
     */
    public static void setWallpaper(Context context, Bitmap bitmap, PointF size, int which) {
        if (size != null) {
            WallpaperManager.getInstance(context).suggestDesiredDimensions(Math.round(size.x), Math.round(size.y));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            WallpaperSetter.getInstance(context).setStream(new ByteArrayInputStream(out.toByteArray()), null, true, which);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the wallpaper bitmap this process has loaded, to free its memory.
     */
    public static void clearWallpaperCache(Context context) {
        WallpaperManager.getInstance(context).forgetLoadedWallpaper();
    }
}
