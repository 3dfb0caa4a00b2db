package com.talvilio.store.theme;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.core.iconpack.theme.StringIds;

import java.util.Locale;

/**
 * The download button of the theme detail screen. State 0 shows "Download (size)", state 1 fills
 * the button with the download progress and shows the percentage, state 2 shows "Apply". A tap
 * reports the current state to the listener, which moves the button on through setState.
 */
public class DownLoadButton extends View {

    /** Told of a tap together with the state the button was in. */
    public interface OnDownLoadButtonClickListener {
        void onDownloadButtonClick(View view, int state);
    }

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnDownLoadButtonClickListener listener;
    private int state;
    private int progress;
    private String sizeText = "";

    public DownLoadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(0xFFFFFFFF);
        progressPaint.setColor(0xFF8BC34A);
        textPaint.setColor(0xFF0078D7);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDownloadButtonClick(view, state);
                }
            }
        });
    }

    public void setOnDownLoadButtonClickListener(OnDownLoadButtonClickListener listener) {
        this.listener = listener;
    }

    /** The zip size in MB from the theme config; NaN or null when the config gives none. */
    public void setZipSize(Double zipSize) {
        sizeText = zipSize == null || zipSize.isNaN() ? "" : String.format(Locale.US, " (%.1fM)", zipSize);
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        progress = 0;
        invalidate();
    }

    /** The download progress in percent, shown while the state is 1. */
    public void setDownLoadProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        String text;
        if (state == 0) {
            text = getContext().getString(StringIds.download) + sizeText;
        } else if (state == 1) {
            rect.right = getWidth() * Math.min(progress, 100) / 100f;
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
            text = progress + "%";
        } else {
            text = getContext().getString(StringIds.theme_apply);
        }
        float baseline = (getHeight() - textPaint.descent() - textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
