package com.charging.views;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Battery of the charging screen: an upright battery outline filled with liquid up to the battery
 * level, its surface waving. Two animators drive it through applyAnimation: one raises the liquid
 * from empty (levelStart) to the current level (levelEnd), the other rocks the surface between two
 * opposite wave shapes (waveStart, waveEnd) and redraws.
 */
public class BatteryView extends View {

    private static final int SAMPLES = 24;

    /** Liquid height (px from the bottom of the body), before and after the level animation. */
    public float[] levelStart = new float[1];
    public float[] levelEnd = new float[1];
    /** Wave offsets (px) at SAMPLES + 1 points across the body, at both ends of the wave animation. */
    public float[] waveStart = new float[SAMPLES + 1];
    public float[] waveEnd = new float[SAMPLES + 1];
    public int frameCount;
    public boolean redrawEnabled = true;
    public int viewWidth;
    public int viewHeight;

    private final float[] level = new float[1];
    private final float[] wave = new float[SAMPLES + 1];
    private final RectF body = new RectF();
    private final RectF cap = new RectF();
    private final Path liquid = new Path();
    private final Path bodyClip = new Path();
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3 * density);
        outlinePaint.setColor(0xFFFFFFFF);
        fillPaint.setColor(0xCC4CAF50);
    }

    /**
     * Sets the liquid height (when start is levelStart) or the wave offsets (otherwise) to the
     * point at fraction between start and end.
     */
    public void applyAnimation(float[] start, float[] end, float fraction) {
        float[] out = start == levelStart ? level : wave;
        for (int i = 0; i < out.length; i++) {
            out[i] = start[i] + (end[i] - start[i]) * fraction;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        float stroke = outlinePaint.getStrokeWidth();
        float capHeight = h / 12f;
        cap.set(w * 0.35f, stroke / 2, w * 0.65f, capHeight);
        body.set(stroke / 2, capHeight, w - stroke / 2, h - stroke / 2);
        bodyClip.reset();
        bodyClip.addRoundRect(body, stroke * 2, stroke * 2, Path.Direction.CW);

        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        float percent = 0f;
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            percent = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) / (float) scale;
        }
        levelStart[0] = 0f;
        levelEnd[0] = body.height() * percent;
        level[0] = levelEnd[0];

        float amplitude = body.height() / 40f;
        for (int i = 0; i <= SAMPLES; i++) {
            float offset = (float) (amplitude * Math.sin(2 * Math.PI * i / SAMPLES));
            waveStart[i] = offset;
            waveEnd[i] = -offset;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float surface = body.bottom - level[0];
        liquid.reset();
        liquid.moveTo(body.left, body.bottom);
        for (int i = 0; i <= SAMPLES; i++) {
            liquid.lineTo(body.left + body.width() * i / SAMPLES, surface + wave[i]);
        }
        liquid.lineTo(body.right, body.bottom);
        liquid.close();

        canvas.save();
        canvas.clipPath(bodyClip);
        canvas.drawPath(liquid, fillPaint);
        canvas.restore();
        canvas.drawRoundRect(body, outlinePaint.getStrokeWidth() * 2, outlinePaint.getStrokeWidth() * 2, outlinePaint);
        canvas.drawRect(cap, outlinePaint);
    }
}
