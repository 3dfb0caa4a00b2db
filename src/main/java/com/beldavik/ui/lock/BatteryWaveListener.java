/*
 * Drives a BatteryView's wave animation by applying each animated value across the view's
 * waveStart and waveEnd, and by counting frames in the view's frameCount so that only some frames
 * request a redraw.
 */
package com.beldavik.ui.lock;

import android.animation.ValueAnimator;

import com.charging.views.BatteryView;

public class BatteryWaveListener implements ValueAnimator.AnimatorUpdateListener {

    public final BatteryView batteryView;

    public BatteryWaveListener(BatteryView batteryView) {
        this.batteryView = batteryView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float nextValue = (float) animation.getAnimatedValue();
        batteryView.applyAnimation(batteryView.waveStart, batteryView.waveEnd, nextValue);
        // Redraw only on every tenth frame while redrawing is enabled
        if (batteryView.frameCount % 10 == 0 && batteryView.redrawEnabled) {
            // postInvalidate may be called from any thread and marks the whole view, from 0,0 to
            // viewWidth by viewHeight, for redrawing.
            batteryView.postInvalidate(0, 0, batteryView.viewWidth, batteryView.viewHeight);
        }
        // The count rises after the check, so a count of 0 redraws on this frame and the next
        // redraw falls at 10.
        batteryView.frameCount = batteryView.frameCount + 1;
    }
}
