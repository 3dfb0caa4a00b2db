/*
 * Scales the guide's finger image equally on both axes to each float value its animator reports.
 */
package com.c.pinyin.guide;

import android.animation.ValueAnimator;

import com.store.launcher.launcherguide.GuideSetDefaultView;

public class ViewScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final GuideSetDefaultView view;

    public ViewScaleListener(GuideSetDefaultView view) {

        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (float) animation.getAnimatedValue();
        view.fingerImage.setScaleX(v);
        view.fingerImage.setScaleY(v);
    }
}
