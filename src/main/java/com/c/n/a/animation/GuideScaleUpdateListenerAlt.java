/*
 * Applies a float animator's value as the guide dot's uniform scale on both axes on every frame.
 * The dot's translation is left unchanged.
 */
package com.c.n.a.animation;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideScaleUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {

    
    public final GuideSetDefaultView view;

    public GuideScaleUpdateListenerAlt(GuideSetDefaultView view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float s = (Float) valueAnimator.getAnimatedValue();
        view.dotImage.setScaleX(s);
        view.dotImage.setScaleY(s);
    }
}
