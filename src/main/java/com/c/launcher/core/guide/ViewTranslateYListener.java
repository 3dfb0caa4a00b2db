/*
 * Slides the guide background up or down from an animated Float. The pointer follows only once the
 * value passes a threshold.
 */
package com.c.launcher.core.guide;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.guide.GuideEnableNotificationAccessView;

public class ViewTranslateYListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideEnableNotificationAccessView view;
    public final float threshold;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        this.view.backgroundView.setTranslationY(value);
        // The test is strictly greater. With threshold 10, values 5 and 10 leave the pointer where
        // it was, while 12 moves it to 12 along with the background.
        if (value > this.threshold) {
            this.view.pointerView.setTranslationY(value);
        }
    }

    public ViewTranslateYListener(GuideEnableNotificationAccessView view, float threshold) {
        this.view = view;
        this.threshold = threshold;
    }
}
