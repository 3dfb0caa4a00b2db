/*
 * Builds a background from five picture layers, a hand and four icons, each placed at a fraction
 * of the drawable's bounds. The constructor reads a fixed canvas size from dimensions. It picks a
 * dark or light style from the theme's isMainColorDark attribute and loads every layer through a
 * context themed with that style. When the bounds change, each layer recomputes its own bounds.
 * draw paints the hand first and the icons over it in array order. Alpha is pushed to every layer
 * and read back from the hand layer.
 */
package com.c.m.a.allapps;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

public class AllAppsBackgroundDrawable extends Drawable {

    /**
     * One positioned picture: an anchor point given as fractions of the parent bounds, plus
     * gravity flags that can center the drawable on that anchor.
     */
    public static class BackgroundLayer {
        public Drawable drawable;
        public float fractionX, fractionY;
        /**
         * Last alpha pushed by setAlpha; the outer getAlpha reads it from the hand layer only.
         */
        public int alpha;
        public int gravity;

        public BackgroundLayer(Context context, int resId, float fractionX, float fractionY, int gravity) {
            drawable = context.getResources().getDrawable(resId);
            this.fractionX = fractionX;
            this.fractionY = fractionY;
            this.gravity = gravity;
        }

        /**
         * Sizes the drawable to its intrinsic size and places its anchor at the fraction point.
         * Example: bounds 0..400 wide and fractionX .575 give left 230; with CENTER_HORIZONTAL and
         * a 100 px wide drawable, left becomes 180 and right 280.
         */
        public void updateBounds(Rect bounds) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            // The int cast truncates toward zero, so a fractional pixel offset is dropped rather
            // than rounded.
            int left = bounds.left + (int) (fractionX * bounds.width());
            int top = bounds.top + (int) (fractionY * bounds.height());

            // The gravity is tested against the whole CENTER_HORIZONTAL mask, so only a gravity
            // holding all of its bits shifts the layer by half its width.
            if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                left -= width / 2;
            }

            if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
                top -= height / 2;
            }

            drawable.setBounds(left, top, left + width, top + height);
        }
    }

    public final int width;
    public final int height;
    public final BackgroundLayer handLayer;
    public final BackgroundLayer[] iconLayers;
    public ObjectAnimator animator;

    public AllAppsBackgroundDrawable(Context context) {
        Resources resources = context.getResources();
        // These fixed sizes are reported as the intrinsic width and height, whatever bounds the
        // drawable later gets.
        width = resources.getDimensionPixelSize(DimenRes.all_apps_background_canvas_width);
        height = resources.getDimensionPixelSize(DimenRes.all_apps_background_canvas_height);

        int[] prefixAttrs = new int[] { Attrs.isMainColorDark };
        int styleId;
        final TypedArray ta = context.obtainStyledAttributes(prefixAttrs);
        styleId = Styles.AllAppsEmptySearchBackground_Dark;
        // If the attribute is missing or false, the light style replaces the dark default; only
        // true keeps the dark one.
        if (!ta.getBoolean(0, false)) {
            styleId = Styles.AllAppsEmptySearchBackground;
        }
        // After recycle the TypedArray goes back to the pool and must not be read again.
        ta.recycle();

        // Theme attributes referenced inside the layer drawables resolve against the chosen style
        // through this wrapper.
        ContextThemeWrapper context2 = new ContextThemeWrapper(context, styleId);
        handLayer = new BackgroundLayer(context2, DrawableRes.ic_all_apps_bg_hand, .575f, 0f, Gravity.CENTER_HORIZONTAL);

        iconLayers = new BackgroundLayer[4];
        iconLayers[0] = new BackgroundLayer(context2, DrawableRes.ic_all_apps_bg_icon_1, .375f, 0f, Gravity.CENTER_HORIZONTAL);
        iconLayers[1] = new BackgroundLayer(context2, DrawableRes.ic_all_apps_bg_icon_2, .3125f, .2f, Gravity.CENTER_HORIZONTAL);
        iconLayers[2] = new BackgroundLayer(context2, DrawableRes.ic_all_apps_bg_icon_3, .475f, .26f, Gravity.CENTER_HORIZONTAL);
        iconLayers[3] = new BackgroundLayer(context2, DrawableRes.ic_all_apps_bg_icon_4, .7f, .125f, Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Layers are positioned only here, so drawing before the first setBounds uses each layer's
        // default bounds.
        handLayer.updateBounds(bounds);
        for (int i = 0; i < iconLayers.length; i++) {
            iconLayers[i].updateBounds(bounds);
        }
        // Requests a redraw so the moved layers show at once.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The layers are not clipped, so a layer near an edge can paint outside the bounds; call
        // order sets stacking.
        handLayer.drawable.draw(canvas);
        for (int i = 0; i < iconLayers.length; i++) {
            iconLayers[i].drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Every layer gets the same alpha, so the whole picture fades together.
        handLayer.drawable.setAlpha(alpha);
        handLayer.alpha = alpha;

        for (int i = 0; i < iconLayers.length; i++) {
            BackgroundLayer iconLayer = iconLayers[i];
            iconLayer.drawable.setAlpha(alpha);
            iconLayer.alpha = alpha;
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever alpha is set.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getAlpha() {
        return handLayer.alpha;
    }

    /**
     * Cancels the given animator if there is one and always returns null, so a caller can clear
     * its own reference with the result.
     */
    public final ObjectAnimator cancelAnimator(ObjectAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
        return null;
    }
}
