package com.welrovan.module.core.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background of the fast-scroll letter bubble: a rectangle with corners rounded by half its height,
 * except the bottom corner on the scroll bar's side (right, or left for right-to-left layouts),
 * which stays square and points at the bar.
 */
public class RoundedBackground extends Drawable {
    private final Paint paint;
    private final boolean rtl;
    private final Path path = new Path();

    /**
     * @param paint fill of the bubble; it stays shared with the caller, so colour changes made on
     *              it show at the next draw
     */
    public RoundedBackground(Paint paint, boolean rtl) {
        this.paint = paint;
        this.rtl = rtl;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        float r = bounds.height() / 2f;
        // Radii pairs run top-left, top-right, bottom-right, bottom-left.
        float[] radii = rtl
                ? new float[] {r, r, r, r, r, r, 0, 0}
                : new float[] {r, r, r, r, 0, 0, r, r};
        path.reset();
        path.addRoundRect(new RectF(bounds), radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The rounded corners leave parts of the bounds unpainted.
        return PixelFormat.TRANSLUCENT;
    }
}
