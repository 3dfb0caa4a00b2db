/*
 * Gives a ConstraintLayout a blurred-wallpaper background: the BlurDrawable is added to its
 * BlurWallpaperProvider's drawable list while the view is attached and removed when it detaches.
 * Horizontal moves reach the drawable through setTranslationX, which passes it the view's current
 * on-screen x. onLayout rebuilds a rounded clip path from the view's size and cornerRadius, and
 * draw applies that path before painting whenever BitmapUtils.featureEnabled is set.
 */
package com.mivorix.computer.pc.launcher.win10.theme.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.c.n.a.blur.BlurConstraintLayoutScrollListener;
import com.c.n.a.blur.BlurDrawable;
import com.c.n.a.blur.BlurWallpaperProvider;
import com.c.n.a.storage.BitmapUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class BlurConstraintLayout extends ConstraintLayout {

    public final Rect clipRect;
    public int cornerRadius;
    public Path clipPath;
    public RectF clipRectF;
    public BlurDrawable blurDrawable;
    public int[] screenLocation;
    public int cachedValue;

    /**
     * Starts at -1 so the first on-screen x read normally differs and pushes an offset to the
     * drawable.
     */
    public int lastScreenX;

    public BlurConstraintLayout(Context context) {
        this(context, null);
    }

    public BlurConstraintLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        clipRect = new Rect();
        screenLocation = new int[2];
        lastScreenX = -1;
        cachedValue = -1;
        clipPath = new Path();
        clipRectF = new RectF();
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.round_corner);
        // Inside MainActivity, the drawable comes from the activity's blur helper. Elsewhere, the
        // view builds its own BlurWallpaperProvider.
        if (context instanceof MainActivity) {
            blurDrawable = ((MainActivity) context).blurHelper.createBlurDrawable(cornerRadius, 4);
        } else {
            // Outside MainActivity the radius is 0, so both the drawable and the clip path have
            // square corners.
            cornerRadius = 0;
            BlurWallpaperProvider blurSource = new BlurWallpaperProvider(context);
            // The provider is initialized before the drawable that reads from it is built.
            blurSource.initialize();
            float radius = cornerRadius;
            blurDrawable = new BlurDrawable(blurSource, radius, 3);
        }
        setBackgroundDrawable(blurDrawable);
        getViewTreeObserver().addOnScrollChangedListener(new BlurConstraintLayoutScrollListener(this));
    }

    /**
     * The drawable is updated only when the on-screen x changes. Example: moving from x 0 to 120
     * sets offsetX to 120, and a second call while still at 120 does nothing. A paused drawable
     * takes the new offset but is not redrawn.
     */
    @Override
    public void setTranslationX(float f) {
        if (blurDrawable != null) {
            getLocationOnScreen(screenLocation);
            int[] iArr = screenLocation;
            if (iArr[0] != lastScreenX) {
                lastScreenX = iArr[0];
                BlurDrawable blurDrawable = this.blurDrawable;
                blurDrawable.offsetX = lastScreenX;
                blurDrawable.checkOffsetChanged();
                if (!blurDrawable.paused) {
                    blurDrawable.invalidateSelf();
                }
            }
        }
    }

    /**
     * Registers the drawable with its provider and copies the provider's originValue into originX,
     * then redraws unless paused. onDetachedFromWindow undoes the registration, so the two calls
     * stay paired.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BlurDrawable blurDrawable2 = this.blurDrawable;
        if (blurDrawable2 != null) {
            BlurWallpaperProvider blurSource = blurDrawable2.source;
            blurSource.drawables.add(blurDrawable2);
            blurDrawable2.originX = blurSource.originValue;
            if (!blurDrawable2.paused) {
                blurDrawable2.invalidateSelf();
            }
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BlurDrawable blurDrawable2 = this.blurDrawable;
        if (blurDrawable2 != null) {
            blurDrawable2.source.drawables.remove(blurDrawable2);
        }
    }

    /**
     * Only the drawable's radius changes at once; the clip path keeps the old radius until
     * onLayout next runs with a changed layout.
     */
    public void setRoundCorner(int roundCorner) {
        cornerRadius = roundCorner;
        BlurDrawable blurDrawable2 = this.blurDrawable;
        blurDrawable2.cornerRadius = cornerRadius;
        blurDrawable2.invalidateSelf();
    }

    /**
     * Clipping before super.draw applies the rounded shape to both the background and the child
     * views.
     */
    public void draw(Canvas canvas) {
        if (BitmapUtils.featureEnabled) {
            canvas.clipPath(clipPath);
        }

        super.draw(canvas);
    }

    /**
     * Runs only when the layout changed. Example: a 300x120 view with radius 16 gets a clip path
     * of rect 0,0,300,120 with 16px corners. Any exception is caught, which leaves the previous
     * clip in place.
     */
    public void onLayout(boolean b, int n, int n2, int n3, int n4) {
        super.onLayout(b, n, n2, n3, n4);
        if (b) {
            try {
                if (this.blurDrawable != null) {
                    n3 = this.getWidth();
                    n2 = this.getHeight();
                    if (BitmapUtils.featureEnabled) {
                        this.clipRect.set(0, 0, n3, n2);
                        this.setClipBounds(this.clipRect);
                    }
                    this.clipRectF.set(0.0f, 0.0f, (float) n3, (float) n2);
                    this.clipPath.reset();
                    this.clipPath.addRoundRect(this.clipRectF, (float) this.cornerRadius, (float) this.cornerRadius, Path.Direction.CW);
                }
            } catch (Throwable throwable) {
            }
        }
    }

}
