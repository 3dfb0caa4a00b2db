/*
 * Plain View version of the blurred-wallpaper background, with the same attach and detach
 * registration, screen-x tracking and rounded clip path. It also passes vertical translation to
 * the drawable. A BlurDrawable is created only when the context is a MainActivity; otherwise the
 * field stays null and every method skips its drawable work.
 */
package com.mivorix.computer.pc.launcher.win10.theme.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.c.n.a.blur.BlurDrawable;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.c.n.a.blur.BlurViewScrollListener;
import com.c.n.a.storage.BitmapUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class BlurView extends View {

    public Path clipPath;
    public RectF clipRectF;
    public final Rect clipRect;
    public BlurDrawable blurDrawable;
    public int cornerRadius;
    public int[] screenLocation;
    public int lastScreenX;

    /**
     * Starts at -1; a setTranslationY call whose value equals the last one, including that initial
     * -1, is skipped.
     */
    public float lastTranslationY;

    public BlurView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.clipRect = new Rect();
        this.screenLocation = new int[2];
        this.lastScreenX = -1;
        this.lastTranslationY = -1.0F;
        this.clipPath = new Path();
        this.clipRectF = new RectF();
        this.cornerRadius = this.getResources().getDimensionPixelSize(R.dimen.round_corner);
        if (paramContext instanceof MainActivity) {
            this.blurDrawable = ((MainActivity) paramContext).blurHelper.createBlurDrawable(this.cornerRadius, 4);
        }

        this.setBackgroundDrawable(this.blurDrawable);
        this.getViewTreeObserver().addOnScrollChangedListener(new BlurViewScrollListener(this));
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.blurDrawable != null) {
            BlurWallpaperProvider blurSource = this.blurDrawable.source;
            blurSource.drawables.add(this.blurDrawable);
            this.blurDrawable.originX = blurSource.originValue;
            if (!this.blurDrawable.paused) {
                this.blurDrawable.invalidateSelf();
            }
        }

    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.blurDrawable != null) {
            this.blurDrawable.source.drawables.remove(this.blurDrawable);
        }

    }

    public void setRoundCorner(int paramInt) {
        this.cornerRadius = paramInt;
        if (this.blurDrawable != null) {
            this.blurDrawable.cornerRadius = this.cornerRadius;
            this.blurDrawable.invalidateSelf();
        }

    }

    /**
     * Example: a screen x going from 0 to 50 sets offsetX to 50 and redraws unless paused; repeat
     * calls at 50 are ignored.
     */
    public void setTranslationX(float paramFloat) {
        if (this.blurDrawable != null) {
            this.getLocationOnScreen(this.screenLocation);
            if (this.screenLocation[0] != this.lastScreenX) {
                this.lastScreenX = this.screenLocation[0];
                this.blurDrawable.offsetX = this.lastScreenX;
                this.blurDrawable.checkOffsetChanged();
                if (!this.blurDrawable.paused) {
                    this.blurDrawable.invalidateSelf();
                }
            }

        }
    }

    /**
     * Unlike the x axis, this passes on the translation value itself rather than a measured screen
     * position.
     */
    public void setTranslationY(float paramFloat) {
        if (this.blurDrawable != null && paramFloat != this.lastTranslationY) {
            this.lastTranslationY = paramFloat;
            this.blurDrawable.setOffsetY(this.lastTranslationY);
        }

    }

    public void draw(Canvas canvas) {
        if (BitmapUtils.featureEnabled) {
            canvas.clipPath(this.clipPath);
        }

        super.draw(canvas);
    }

    /**
     * Builds the clip path only when a drawable exists and the layout changed, for example a
     * 200x80 view with radius 16 gives 16px corners. Exceptions are caught.
     */
    public void onLayout(boolean b, int n, int n2, int n3, int n4) {
        super.onLayout(b, n, n2, n3, n4);
        if (b) {
            try {
                if (this.blurDrawable != null) {
                    n3 = this.getWidth();
                    n4 = this.getHeight();
                    if (BitmapUtils.featureEnabled) {
                        this.clipRect.set(0, 0, n3, n4);
                        this.setClipBounds(this.clipRect);
                    }

                    this.clipRectF.set(0.0f, 0.0f, (float) n3, (float) n4);
                    this.clipPath.reset();
                    this.clipPath.addRoundRect(this.clipRectF, (float) this.cornerRadius, (float) this.cornerRadius, Path.Direction.CW);
                }
            } catch (Throwable throwable) {
            }
        }

    }

}
