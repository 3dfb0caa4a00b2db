/*
 * Scales the guide's dot from a float animator by writing each animated value to both X and Y
 * scale. A value of 1 leaves the dot at its natural size.
 */
package com.c.n.a.animation;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideSetDefaultView view;

    public GuideScaleUpdateListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float s = (Float) valueAnimator.getAnimatedValue();
        view.dotImage.setScaleX(s);
        view.dotImage.setScaleY(s);
    }

}
