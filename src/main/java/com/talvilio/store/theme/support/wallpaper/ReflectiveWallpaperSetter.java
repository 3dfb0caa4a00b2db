package com.talvilio.store.theme.support.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

/**
 * Calls the four-argument WallpaperManager.setStream through reflection, so the class builds even
 * where that overload is not declared.
 */
public class ReflectiveWallpaperSetter extends WallpaperSetter {
    public ReflectiveWallpaperSetter(Context context) {
        super(context);
    }

    // Falls back to the plain setter when the extended overload can't be invoked
    @Override
    public void setStream(InputStream inputStream, Rect rect, boolean z, int i) throws IOException {
        try {
            WallpaperManager.class.getMethod("setStream", new Class[]{InputStream.class, Rect.class, Boolean.TYPE, Integer.TYPE}).invoke(this.wallpaperManager, new Object[]{inputStream, rect, Boolean.valueOf(z), Integer.valueOf(i)});
        } catch (NoSuchMethodException e) {
            super.setStream(inputStream, rect, z, i);
        } catch (InvocationTargetException e2) {
            // InvocationTargetException also wraps failures thrown inside the wallpaper call
            // itself. Those are retried through the plain setter with the same stream.
            super.setStream(inputStream, rect, z, i);
        } catch (IllegalAccessException e3) {
            super.setStream(inputStream, rect, z, i);
        }
    }
}
