/*
 * Gives each thread one reusable Canvas, created on first use; every get installs a new draw
 * filter that forces anti-aliasing and bitmap filtering on for all paints drawn through it.
 */
package com.c.n.a.drawcache;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import androidx.annotation.Nullable;

public class CanvasCache extends ThreadLocal<Canvas> {
    @Override public Canvas initialValue() {
        return new Canvas();
    }

    @Nullable @Override public Canvas get() {
        Canvas canvas = super.get();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return canvas;
    }
}
