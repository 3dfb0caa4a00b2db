/*
 * Draws a single anti-aliased ring, red by default, centred in the view and sized to its smaller
 * dimension, with roundWidth serving as both stroke width and inset.
 */
package com.mivorix.computer.pc.launcher.win10.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RingView extends View {
    public Paint paint = new Paint();

    public int ringColor = 0xffff0000;
    public float roundWidth = 5;

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * Does not invalidate; the new width shows on the next redraw.
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;

        int centerY = getHeight() / 2;
        //半径=宽高较小值的一半，减去roundWidth
        int radius = (int) (Math.min(getWidth(), getHeight()) / 2 - roundWidth);

        // The paint is set up on every draw, so changes to ringColor or roundWidth need no further
        // step.
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        // The stroke is centred on the radius, so a 100x80 view with roundWidth 5 gets radius 40 -
        // 5 = 35, an outer edge at 37.5 and a 2.5 px margin.
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
