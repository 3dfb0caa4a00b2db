/*
 * Draws one filled shape in fillPaint's colour (white by default): a circle of currentRadius at
 * (centerX, centerY) in any state but STATE_ROUND_RECT, and a rounded rectangle over the padded
 * content area once switchToRoundRect has run. Callers drive a reveal by setting the centre first
 * and then calling setCurrentRadius repeatedly, because only setCurrentRadius and
 * switchToRoundRect trigger a redraw. Both shapes share the same paint.
 */
package com.mivorix.computer.pc.launcher.win10.theme.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.c.n.a.interp.ExponentialInterpolator;

public class RevealBackgroundView extends FrameLayout {
    static {
        new ExponentialInterpolator(100, 0);
    }

    public static final int STATE_STOPPED = 0;

    public static final int STATE_ROUND_RECT = 2;

    /**
     * Starts as STATE_STOPPED, and nothing in this class sets it back after switchToRoundRect, so
     * the circle branch of onDraw is not reached again unless other code resets this public field.
     */
    public int state = STATE_STOPPED;

    public Paint fillPaint;
    public int currentRadius;
    public int centerX;
    public int centerY;
    public float backgroundRoundCorner = 6;

    public Rect clipRect = new Rect();
    public Path roundRectPath = new Path();
    public RectF bounds = new RectF();

    public interface StateChangeListener {

    }

    public RevealBackgroundView(Context context) {
        super(context);
        initPaint();
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @TargetApi(21)
    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * Called from every constructor; setWillNotDraw(false) is needed because a FrameLayout skips
     * onDraw by default, and without it neither shape would appear.
     */
    public final void initPaint() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.getClipBounds(clipRect);
        bounds.set(clipRect);
        // Every edge of the copied clip bounds is overwritten here, so bounds always ends up as
        // the padded content area, e.g. a 200x100 view with padding 10 gives (10,10)-(190,90).
        bounds.left = getPaddingLeft();
        bounds.right = getWidth() - getPaddingRight();
        bounds.top = getPaddingTop();
        bounds.bottom = getHeight() - getPaddingBottom();

        if (state == STATE_ROUND_RECT) {
            canvas.drawRoundRect(bounds, backgroundRoundCorner, backgroundRoundCorner, fillPaint);
        } else {
            roundRectPath.reset();
            roundRectPath.addRoundRect(bounds, backgroundRoundCorner, backgroundRoundCorner, Path.Direction.CW);
            // Skip the circle while the radius lies within [progress, progress + 3]
            if (progress > currentRadius || progress + 3 < currentRadius) {
                canvas.drawCircle(centerX, centerY, currentRadius, fillPaint);
            }
        }
    }

    public void setBackgroundRoundCorner(float backgroundRoundCorner) {
        this.backgroundRoundCorner = backgroundRoundCorner;
    }

    public void setFillPaintColor(int color) {
        fillPaint.setColor(color);
    }

    public void setOnStateChangeListener(StateChangeListener listener) {

    }

    public void setDuration(int durationMillis) {

    }

    /**
     * This is the only setter that invalidates; the centre, corner and colour setters take effect
     * on the next redraw, so call them before this one.
     */
    public void setCurrentRadius(int currentRadius) {
        this.currentRadius = currentRadius;
        invalidate();
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }


    /**
     * Lower edge of the radius window in which onDraw leaves out the circle; the window spans
     * progress to progress + 3.
     */
    public int progress = -1;

    /**
     * Invalidates even when the state is already round-rect, so it also repaints after a corner or
     * colour change.
     */
    public void switchToRoundRect() {
        if (state != STATE_ROUND_RECT) {
            state = STATE_ROUND_RECT;
        }
        invalidate();
    }
}
