/*
 * Moves the guide's finger image diagonally by adding each animated value to its current
 * translation.
 */
package com.c.pinyin.guide;

import android.animation.ValueAnimator;

import com.store.launcher.launcherguide.GuideSetDefaultView;

public class TranslationOffsetListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideSetDefaultView view;

    public TranslationOffsetListener(GuideSetDefaultView view) {

        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // This adds rather than sets, so motion builds up per frame: from (10, 10), values 2 then
        // 3 give (12, 12) then (15, 15). The total distance therefore depends on how many frames
        // run.
        float x = view.fingerImage.getTranslationX();
        float y = view.fingerImage.getTranslationY();
        float v = (float) animator.getAnimatedValue();
        view.fingerImage.setTranslationX(x + v);
        view.fingerImage.setTranslationY(y + v);
    }
}
