/*
 * Moves the guide's cursor vertically from a float animator, and lets the dot follow at a fixed
 * offset once the cursor has passed a threshold.
 */
package com.c.n.a.animation;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideOffsetYListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideSetDefaultView view;
    public final float threshold;
    public final float offset;

    public GuideOffsetYListener(GuideSetDefaultView view, float threshold, float offset) {
        this.view = view;
        this.threshold = threshold;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast expects a float-valued animator; any other value type throws
        // ClassCastException.
        float y = (Float) valueAnimator.getAnimatedValue();
        view.cursorImage.setTranslationY(y);
        // The dot follows the cursor only once the threshold is passed.
        if (y > threshold) {
            // Example: with threshold 100 and offset -20, y 150 puts the dot at 130, while at y 80
            // the dot keeps whatever position it last had.
            view.dotImage.setTranslationY(y + offset);
        }
    }

}
