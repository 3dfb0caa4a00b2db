/*
 * Keeps one Rect per thread; obtain overwrites its coordinates while get returns it as last set,
 * so a second obtain on the same thread changes a Rect an earlier caller may still be using.
 */
package com.c.n.a.drawcache;

import android.graphics.Rect;

import androidx.annotation.Nullable;

public class RectCache extends ThreadLocal<Rect> {
    @Nullable @Override
    public Rect initialValue() {
        return new Rect();
    }

    public Rect obtain(int left, int top, int right, int bottom) {
        Rect rect = super.get();
        rect.set(left, top, right, bottom);
        return rect;
    }

    @Nullable @Override
    public Rect get() {
        return super.get();
    }
}
