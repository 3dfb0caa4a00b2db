/*
 * Custom button with two looks: plain, and downloading with a darker fill clipped to the progress
 * width. setProgressText sets the target and label and restarts a 500 ms animator, whose frames go
 * to a ProgressAnimationListener given this button. onDraw paints the background, the fill, an
 * optional white border and the centred text, in that order.
 */
package com.talvilio.store.theme.livewallpaper.videowallpaper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.c.h.b.n.b1.video.ProgressAnimationListener;

/**
 * The download / set-wallpaper button of the video preview: a rounded button that shows its text
 * and, while downloading, fills from the left up to the progress (0-100), moving smoothly towards
 * the last reported value.
 */
public class DownloadProgressButton extends View {

    /**
     * Only STATE_DOWNLOADING changes drawing; any other value draws like STATE_NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_DOWNLOADING = 1;

    /**
     * Progress drawn now and the value it is animated towards, both 0-100.
     */
    public float progress;
    public float targetProgress;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Runs from 0 to 1 as a frame timer. Its values go to the update listener set in the
     * constructor rather than being drawn directly.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private CharSequence currentText = "";
    private boolean showBorder = true;
    private int state = STATE_NORMAL;

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0xFF3F8EFC);
        progressPaint.setColor(0xFF1B5FC2);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is one density-independent pixel wide, for example 2 px on a density-2
        // screen.
        borderPaint.setStrokeWidth(density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        animator.setDuration(500);
        animator.addUpdateListener(new ProgressAnimationListener(this));
    }

    public void setCurrentText(CharSequence text) {
        currentText = text;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    /**
     * STATE_NORMAL shows the plain button, STATE_DOWNLOADING also the progress fill.
     */
    public void setState(int state) {
        // Progress values are left as they are, so switching back to downloading shows the last
        // fill until new progress arrives.
        this.state = state;
        invalidate();
    }

    /**
     * Shows "prefix" followed by the percentage and animates the fill towards it.
     */
    public void setProgressText(String prefix, float percent) {
        targetProgress = percent;
        // The percentage is truncated, not rounded: 99.7 shows as "99%".
        currentText = prefix + (int) percent + "%";
        // Cancelling first makes every update restart the full 500 ms run, even if the previous
        // one is still going.
        animator.cancel();
        animator.start();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(bounds, radius, radius, backgroundPaint);
        if (state == STATE_DOWNLOADING) {
            canvas.save();
            // The fill is the full rounded shape clipped to width × progress / 100. On a 300 px
            // button at progress 40 the clip ends at 120 px, so the left end stays round and the
            // right edge is straight.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            canvas.drawRoundRect(bounds, radius, radius, progressPaint);
            canvas.restore();
        }
        if (showBorder) {
            // Insetting by half the stroke keeps the whole line inside the view; with a 2 px
            // stroke the rectangle shrinks by 1 px on each side. bounds is set again at the start
            // of every draw, so the inset does not build up.
            float inset = borderPaint.getStrokeWidth() / 2;
            bounds.inset(inset, inset);
            canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        }
        // ascent is negative and descent positive, so subtracting half their sum centres the text
        // vertically on the view.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(currentText.toString(), getWidth() / 2f, baseline, textPaint);
    }
}
