/*
 * Hands out one Paint per thread, created on first use.
 */
package com.c.n.a.drawcache;

import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.Nullable;

public class PaintCache extends ThreadLocal<Paint> {
    @Nullable @Override
    public Paint initialValue() {
        return new Paint();
    }

    @Nullable @Override
    public Paint get() {
        // Each get restores anti-aliasing, bitmap filtering, opaque white fill and clears the
        // shader and transfer mode, so settings from the previous user on this thread do not carry
        // over; other properties, such as stroke width, are left as that user set them.
        Paint paint = super.get();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(null);
        return paint;
    }
}
