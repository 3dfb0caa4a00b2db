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
        // Marks the start so the retry below can read the stream again from there.
        if (inputStream.markSupported()) {
            inputStream.mark(Integer.MAX_VALUE);
        }
        try {
            WallpaperManager.class.getMethod("setStream", new Class[]{InputStream.class, Rect.class, Boolean.TYPE, Integer.TYPE}).invoke(this.wallpaperManager, new Object[]{inputStream, rect, Boolean.valueOf(z), Integer.valueOf(i)});
        } catch (NoSuchMethodException e) {
            super.setStream(inputStream, rect, z, i);
        } catch (InvocationTargetException e2) {
            // InvocationTargetException also wraps failures thrown inside the wallpaper call
            // itself. Those are retried through the plain setter from the marked start; for a
            // stream that cannot be rewound they are passed on, since it may be partly read.
            if (inputStream.markSupported()) {
                inputStream.reset();
                super.setStream(inputStream, rect, z, i);
                return;
            }
            Throwable cause = e2.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IOException(cause);
        } catch (IllegalAccessException e3) {
            super.setStream(inputStream, rect, z, i);
        }
    }
}
