/*
 * Holds one lazily created Matrix per thread; get returns it without resetting it.
 */
package com.c.n.a.drawcache;

import android.graphics.Matrix;

import androidx.annotation.Nullable;

public class MatrixCache extends ThreadLocal<Matrix> {
    @Nullable @Override public Matrix initialValue() {
        return new Matrix();
    }
}
