/*
 * One process-wide wrapper around WallpaperManager, created by getInstance, which picks
 * ReflectiveWallpaperSetter when ViewUtils.isNougatOrLater is true.
 */
package com.talvilio.store.theme.support.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import com.app.pinyin.common.ViewUtils;

import java.io.IOException;
import java.io.InputStream;

public class WallpaperSetter {
    public static WallpaperSetter instance;
    public static final Object lock = new Object();
    public WallpaperManager wallpaperManager;

    public WallpaperSetter(Context context) {
        // Keeping the application context stops the singleton from holding on to an Activity.
        this.wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
    }

    public static WallpaperSetter getInstance(Context context) {
        WallpaperSetter wallpaperSetter;
        synchronized (lock) {
            // The lock lets concurrent first calls make one object; only the first call's context
            // and flag matter.
            if (instance == null) {
                if (ViewUtils.isNougatOrLater) {
                    instance = new ReflectiveWallpaperSetter(context.getApplicationContext());
                } else {
                    instance = new WallpaperSetter(context.getApplicationContext());
                }
            }
            wallpaperSetter = instance;
        }
        return wallpaperSetter;
    }

    public void setStream(InputStream inputStream, Rect rect, boolean z, int i) throws IOException {
        // The base version ignores rect, z and i and passes on only the stream.
        this.wallpaperManager.setStream(inputStream);
    }
}
