/*
 * Moves the guide background vertically with a float animator and lets the finger image follow
 * once the value passes threshold.
 */
package com.c.pinyin.guide;

import android.animation.ValueAnimator;

import com.store.launcher.launcherguide.GuideSetDefaultView;

public class OffsetYListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideSetDefaultView view;
    public final float threshold;
    public final float offset;

    public OffsetYListener(GuideSetDefaultView view, float threshold, float offset) {

        this.view = view;
        this.threshold = threshold;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values or this cast throws. With threshold 100 and
        // offset 20, v = 50 moves only the background, while v = 150 also puts the finger at 170.
        // Below the threshold the finger keeps its last position.
        float v = (float) animation.getAnimatedValue();
        view.backgroundView.setTranslationY(v);
        if (v > threshold) {
            view.fingerImage.setTranslationY(v + offset);
        }
    }
}
