/*
 * Applies each float value of its animator as the same X and Y scale of the guide's finger image.
 */
package com.c.pinyin.guide;

import android.animation.ValueAnimator;

import com.store.launcher.launcherguide.GuideSetDefaultView;

public class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView view;

    public ScaleUpdateListener(GuideSetDefaultView view) {

        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast requires a float animator; a value of 0.5 draws the finger at half size about
        // its pivot.
        float v = (float) animator.getAnimatedValue();
        view.fingerImage.setScaleX(v);
        view.fingerImage.setScaleY(v);
    }
}
