/*
 * Shifts the guide's dot diagonally by adding the animated float to both its current X and Y
 * translation on each frame.
 */
package com.c.n.a.animation;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideTranslationAddListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideSetDefaultView view;

    public GuideTranslationAddListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float initialX = view.dotImage.getTranslationX();
        float initialY = view.dotImage.getTranslationY();
        // The value is added to the position reached on the previous frame, so the shift
        // accumulates: a value of 2 on three frames moves the dot 6 along each axis.
        float value = (Float) valueAnimator.getAnimatedValue();
        view.dotImage.setTranslationX(initialX + value);
        view.dotImage.setTranslationY(initialY + value);

    }
}
