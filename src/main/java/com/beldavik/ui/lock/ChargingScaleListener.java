/*
 * Passes each animated value to ChargingView.setChargingScale, but only while the animator reports
 * that it is running.
 */
package com.beldavik.ui.lock;

import android.animation.ValueAnimator;

import com.charging.views.ChargingView;

public class ChargingScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final ChargingView chargingView;

    public ChargingScaleListener(ChargingView chargingView) {
        this.chargingView = chargingView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        // Frames delivered while isRunning() is false are dropped, leaving the last applied scale
        // in place.
        if (!animation.isRunning()) {
            return;
        }
        chargingView.setChargingScale(animatedValue);
    }
}
