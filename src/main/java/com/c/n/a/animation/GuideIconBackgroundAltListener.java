/*
 * Swaps the guide's pointer image to its rest-state background when the attached animator
 * finishes, and leaves the other views alone.
 */
package com.c.n.a.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideIconBackgroundAltListener extends AnimatorListenerAdapter {
    
    public final GuideSetDefaultView view;

    public GuideIconBackgroundAltListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The adapter's own onAnimationEnd has an empty body, so the background change is the only
        // effect.
        super.onAnimationEnd(animation);
        view.pointerImage.setBackgroundResource(R.drawable.gd_rest_state);
    }
}
