/*
 * A FrameLayout that clips all of its drawing, background and children included, to a rectangle
 * set by setClipState. When the rounded flag is set, that rectangle gets 7dp corners. A new
 * background set through setBackgroundDrawable fades in from alpha 0 to 255, while
 * setBackgroundDrawableNoAnimator sets it to alpha 0 and leaves it there.
 */
package com.mivorix.computer.pc.launcher.win10.theme.blur;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrovan.desktop.base.InsetsAware;
import com.c.n.a.storage.FileUtils;

public class LauncherRootBlurView extends FrameLayout implements InsetsAware {
    
    public Path clipPath;
    public RectF clipRectF;
    public Rect clipRect;
    public boolean clipRounded;

    public LauncherRootBlurView(@NonNull Context context) {
        super(context);
        this.clipPath = new Path();
        this.clipRectF = new RectF();
        this.clipRect = new Rect();
    }

    public LauncherRootBlurView(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr);
        this.clipPath = new Path();
        this.clipRectF = new RectF();
        this.clipRect = new Rect();
    }

    public LauncherRootBlurView(@NonNull Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.clipPath = new Path();
        this.clipRectF = new RectF();
        this.clipRect = new Rect();
    }

    /**
     * The Rect is kept by reference, so later changes to it by the caller show up at the next
     * draw. Until this is called, the clip is the empty Rect made in the constructor, so nothing
     * is drawn.
     */
    public void setClipState(Rect rect, boolean rounded) {
        this.clipRect = rect;
        this.clipRounded = rounded;
    }

    /**
     * The rounded path is rebuilt on every draw from the current clip rect.
     */
    public void draw(Canvas canvas) {
        if (this.clipRounded) {
            this.clipRectF.set(this.clipRect);
            this.clipPath.reset();
            this.clipPath.addRoundRect(this.clipRectF, (float) FileUtils.dpToPixels(7.0F, this.getContext()),
                    (float) FileUtils.dpToPixels(7.0F, this.getContext()), Path.Direction.CW);
            canvas.clipPath(this.clipPath);
        } else {
            canvas.clipRect(this.clipRect);
        }

        super.draw(canvas);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        if (drawable != null) {
            // Animates the drawable's alpha property from 0 to 255 over 268 ms, slowing toward the
            // end.
            ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "alpha", 0, 255).setDuration(268L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    public void setBackgroundDrawableNoAnimator(Drawable drawable) {
        super.setBackgroundDrawable(drawable);
        if (drawable != null) {
            // The drawable stays fully transparent until something raises its alpha.
            drawable.setAlpha(0);
        }
    }

    @Override // InsetsAware
    public void setInsets(Rect insetRect) {
    }
}
