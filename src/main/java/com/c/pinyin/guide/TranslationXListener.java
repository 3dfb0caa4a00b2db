/*
 * Sets the finger image's horizontal translation to each float value of its animator, as an
 * absolute position rather than an increment.
 */
package com.c.pinyin.guide;

import android.animation.ValueAnimator;

import com.store.launcher.launcherguide.GuideSetDefaultView;

public class TranslationXListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView view;

    public TranslationXListener(GuideSetDefaultView view) {

        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (float) animation.getAnimatedValue();
        view.fingerImage.setTranslationX(v);
    }
}
