/*
 * Forwards every frame of a ValueAnimator to a BatteryView, applying the animated value between
 * the view's levelStart and levelEnd.
 */
package com.beldavik.ui.lock;

import android.animation.ValueAnimator;

import com.charging.views.BatteryView;

public class BatteryLevelListener implements ValueAnimator.AnimatorUpdateListener {

    public final BatteryView batteryView;

    public BatteryLevelListener(BatteryView batteryView) {
        this.batteryView = batteryView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        float nextValue = (float) animation.getAnimatedValue();
        batteryView.applyAnimation(batteryView.levelStart, batteryView.levelEnd, nextValue);
    }
}
