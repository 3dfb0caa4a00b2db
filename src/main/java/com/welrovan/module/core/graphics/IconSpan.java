package com.welrovan.module.core.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Shows a drawable in text, such as the search icon in front of a hint. The icon is as tall as
 * the text's line and takes the text's colour.
 */
public class IconSpan extends DynamicDrawableSpan {
    private final Drawable drawable;

    /**
     * @param verticalAlignment DynamicDrawableSpan.ALIGN_BOTTOM (0) or ALIGN_BASELINE (1)
     */
    public IconSpan(Context context, int drawableRes, int verticalAlignment) {
        super(verticalAlignment);
        // mutate() so the tint does not reach other users of the same resource.
        drawable = context.getResources().getDrawable(drawableRes).mutate();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        int size = metrics.bottom - metrics.top;
        drawable.setBounds(0, 0, size, size);
        return super.getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        drawable.setTint(paint.getColor());
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }
}
