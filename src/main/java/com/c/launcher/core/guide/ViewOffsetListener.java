/*
 * Moves the guide pointer along a diagonal from an animated Float: X takes the value and Y takes
 * the value plus a fixed offset.
 */
package com.c.launcher.core.guide;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.guide.GuideEnableNotificationAccessView;

public class ViewOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideEnableNotificationAccessView view;

    public final float offset;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float x = (Float) animator.getAnimatedValue();
        // For example, offset 20 and value 5 put the pointer at X 5, Y 25. The path is a 45-degree
        // line shifted down by the offset.
        this.view.pointerView.setTranslationY(this.offset + x);
        this.view.pointerView.setTranslationX(x);
    }

    public ViewOffsetListener(GuideEnableNotificationAccessView view, float offset) {
        this.view = view;
        this.offset = offset;
    }
}
