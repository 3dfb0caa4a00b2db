/*
 * Sets the guide dot's horizontal translation straight from a float animator's value on each
 * frame. The vertical position and the scale stay as they are.
 */
package com.c.n.a.animation;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideTranslationXListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideSetDefaultView view;

    public GuideTranslationXListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float x = (Float) valueAnimator.getAnimatedValue();
        view.dotImage.setTranslationX(x);
    }

}
