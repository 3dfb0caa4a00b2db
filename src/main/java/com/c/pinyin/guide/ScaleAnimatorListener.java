/*
 * Scales the guide's finger image uniformly to each float value of the animator it listens to.
 */
package com.c.pinyin.guide;

import android.animation.ValueAnimator;

import com.store.launcher.launcherguide.GuideSetDefaultView;

public class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideSetDefaultView view;

    public ScaleAnimatorListener(GuideSetDefaultView view) {

        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; 1.0 is normal size, the value GuideStartListener
        // resets to.
        float v = (float) animator.getAnimatedValue();
        view.fingerImage.setScaleX(v);
        view.fingerImage.setScaleY(v);
    }
}
