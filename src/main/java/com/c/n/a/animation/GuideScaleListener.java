/*
 * Scales the guide's dot uniformly from a float animator. Each animated value goes to both X and Y
 * so the dot keeps its aspect ratio, and a value of 1 restores its natural size.
 */
package com.c.n.a.animation;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideScaleListener implements ValueAnimator.AnimatorUpdateListener {

    

    public final GuideSetDefaultView view;

    public GuideScaleListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float s = (Float) valueAnimator.getAnimatedValue();
        view.dotImage.setScaleX(s);
        view.dotImage.setScaleY(s);
    }

}
