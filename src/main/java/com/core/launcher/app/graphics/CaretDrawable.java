package com.core.launcher.app.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The white up-pointing caret drawn by the page indicator to hint that the app drawer opens
 * upwards, with a faint dark outline so it stays visible on light wallpapers. Its bounds start as
 * 18 x 9 dp at the origin.
 */
public class CaretDrawable extends Drawable {
    /** Alpha of the outline when the caret itself is fully opaque. */
    private static final int SHADOW_ALPHA = 64;

    private final Paint caretPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CaretDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        float strokeWidth = 2 * density;

        caretPaint.setColor(Color.WHITE);
        caretPaint.setStyle(Paint.Style.STROKE);
        caretPaint.setStrokeWidth(strokeWidth);
        caretPaint.setStrokeCap(Paint.Cap.ROUND);
        caretPaint.setStrokeJoin(Paint.Join.ROUND);

        shadowPaint.set(caretPaint);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(SHADOW_ALPHA);
        shadowPaint.setStrokeWidth(strokeWidth + 2 * density);

        int width = Math.round(18 * density);
        setBounds(0, 0, width, width / 2);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Inset by half the wider stroke so the outline is not clipped at the bounds.
        float inset = shadowPaint.getStrokeWidth() / 2;
        path.reset();
        path.moveTo(bounds.left + inset, bounds.bottom - inset);
        path.lineTo(bounds.exactCenterX(), bounds.top + inset);
        path.lineTo(bounds.right - inset, bounds.bottom - inset);
        canvas.drawPath(path, shadowPaint);
        canvas.drawPath(path, caretPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        caretPaint.setAlpha(alpha);
        shadowPaint.setAlpha(SHADOW_ALPHA * alpha / 255);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        caretPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
