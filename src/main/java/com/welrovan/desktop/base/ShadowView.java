package com.welrovan.desktop.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.R;

public class ShadowView extends View {

    public final Paint paint;
    public final float shadowRadius;
    public final float shadowOffset;

    public Bitmap shadowBitmap;

    public ShadowView(Context context) {
        super(context);

        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColor(0xFF000000);

        shadowRadius = getResources().getDimension(R.dimen.shadow_radius);
        shadowOffset = getResources().getDimension(R.dimen.shadow_offset);
    }

    public int getExtraSize() {
        // Room left around the content for the blur, e.g. a radius of 8 px gives 24 px.
        return (int) (shadowRadius * 3);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing a recycled bitmap throws, so such a bitmap is skipped.
        if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
            // Drawn twice: a faint copy at the origin, then a darker one shifted down by
            // shadowOffset.
            paint.setAlpha(30);
            canvas.drawBitmap(shadowBitmap, 0, 0, paint);
            paint.setAlpha(60);
            canvas.drawBitmap(shadowBitmap, 0, shadowOffset, paint);
        }
    }
}
