package com.welrovan.desktop.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/**
 * The soft shadow drawn under a pressed icon: the icon's bitmap painted twice, faint and then darker
 * a little lower.
 */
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

    /** Sets the bitmap to shade; returns whether it changed. */
    public boolean setBitmap(Bitmap bitmap) {
        if (bitmap == shadowBitmap) {
            return false;
        }
        shadowBitmap = bitmap;
        invalidate();
        return true;
    }

    /**
     * Moves this view (a sibling of list, in the same parent) so the bitmap lies under the icon
     * drawn by icon, a child of iconParent.
     */
    public void attachTo(TextView icon, ViewGroup iconParent, View list) {
        float left = icon.getLeft() + iconParent.getLeft() + iconParent.getTranslationX() - getLeft();
        float top = icon.getTop() + iconParent.getTop() + iconParent.getTranslationY() - getTop();
        int iconSpace = icon.getWidth() - icon.getCompoundPaddingLeft() - icon.getCompoundPaddingRight();
        setTranslationX(left + icon.getCompoundPaddingLeft()
                + (iconSpace - shadowBitmap.getWidth()) / 2f);
        setTranslationY(top + icon.getPaddingTop());
        // Parts of the shadow outside the list (under a header above it) are cut off.
        int clipTop = (int) Math.max(0, list.getTop() - getTop() - getTranslationY());
        setClipBounds(new Rect(0, clipTop, getWidth(), getHeight()));
    }

    /** Fades the shadow in. */
    public void show() {
        setAlpha(0f);
        animate().alpha(1f).setDuration(200).start();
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
