/*
 * Holds the drawing state of a badge: a background drawable sized from a resource, a fixed-colour
 * bold anti-aliased text paint, layout rects, and a value with its text. animateVisible fades the
 * text paint and the icon together between transparent and opaque, keeping at most one fade
 * running. hasValue tells whether there is anything to show.
 */
package com.welrovan.desktop.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.gardera.launcher.BaseRecyclerView;
import com.mivorix.computer.pc.launcher.win10.theme.R;

public class ItemBadge {

    public boolean visible;
    public float value;
    public String text;
    public Animator animator;
    public int iconSize;
    public Resources resources;
    public Rect badgeBounds = new Rect();
    public Rect textBounds = new Rect();
    public Rect paddingBounds = new Rect();
    public Rect clipBounds = new Rect();
    public Paint textPaint;
    public Drawable icon;

    public ItemBadge(BaseRecyclerView view, Resources resources) {
        this.resources = resources;
        iconSize = resources.getDimensionPixelSize(R.dimen.badge_size);
        icon = resources.getDrawable(R.drawable.ic_badge_bg);
        // The bounds are square, iconSize on each side, starting at the canvas origin.
        icon.setBounds(0, 0, iconSize, iconSize);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#42bd56"));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(resources.getDimensionPixelSize(R.dimen.badge_text_size));
    }


    public void animateVisible(boolean visible) {
        // A call that matches the current state is ignored, so a running fade is not restarted.
        if (this.visible != visible) {
            this.visible = visible;

            // Cancelling first keeps two fades from writing alpha at the same time.
            if (animator != null) {
                animator.cancel();
            }

            // The fade starts from the paint's current alpha, so a fade reversed midway carries on
            // smoothly; alpha 128 starts at about 0.5.
            ValueAnimator fade = ValueAnimator.ofFloat(textPaint.getAlpha() / 255f, visible ? 1 : 0);
            fade.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Scales the fraction back to 0 to 255; the icon always shares the text's
                    // alpha.
                    int alpha = Math.round((Float) animation.getAnimatedValue() * 255);
                    textPaint.setAlpha(alpha);
                    icon.setAlpha(alpha);
                }
            });
            animator = fade;
            // Showing takes 200 ms and hiding takes 150 ms.
            animator.setDuration(visible ? 200 : 150);
            animator.start();
        }
    }

    public boolean hasValue() {
        // Zero, negative and NaN values, or null text, all give false.
        return value > 0 && text != null;
    }
}
