package com.talvilio.store.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider under the wallpaper preview: a knob on a rounded track. Dragging the knob
 * reports its offset to the listener, which pans the image; setProgress moves the knob to follow
 * the image without reporting back.
 */
public class SlideButton extends View {

    /** Told the knob's offset (0..slideWidth) and the track's travel while the user drags. */
    public interface OnToggleChangeListener {
        void onImageProgressChanged(int width, int cropWidth);
    }

    /** How far the knob can travel, in pixels: the view width less the knob. */
    public int slideWidth;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private OnToggleChangeListener listener;
    private float knobOffset;
    private float downX;
    private float downOffset;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66FFFFFF);
        knobPaint.setColor(0xFFFFFFFF);
    }

    public void setOnToggleChangeListener(OnToggleChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the knob to progress (0..1) of its travel. */
    public void setProgress(float progress) {
        knobOffset = Math.max(0f, Math.min(1f, progress)) * slideWidth;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float progress = slideWidth > 0 ? knobOffset / slideWidth : 0f;
        slideWidth = Math.max(0, w - h);
        knobOffset = progress * slideWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        trackRect.set(0, h / 4, getWidth(), h * 3 / 4);
        canvas.drawRoundRect(trackRect, h / 4, h / 4, trackPaint);
        canvas.drawCircle(knobOffset + h / 2, h / 2, h / 2, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downOffset = knobOffset;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                knobOffset = Math.max(0f, Math.min(slideWidth, downOffset + event.getX() - downX));
                invalidate();
                if (listener != null) {
                    listener.onImageProgressChanged((int) knobOffset, slideWidth);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
