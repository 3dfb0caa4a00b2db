/*
 * Keeps one Path per thread and empties it on every get, so a later get on the same thread wipes a
 * path an earlier caller still holds.
 */
package com.c.n.a.drawcache;

import android.graphics.Path;

import androidx.annotation.Nullable;

public class PathCache extends ThreadLocal<Path> {
    @Nullable @Override
    public Path initialValue() {
        return new Path();
    }

    @Nullable @Override
    public Path get() {
        Path path = super.get();
        path.reset();
        return path;
    }
}
