/*
 * Swaps the guide's pointer image to its click-state background once the attached animator ends.
 * Only the end callback is overridden, so start and repeat do nothing here.
 */
package com.c.n.a.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideIconBackgroundListener extends AnimatorListenerAdapter {


    public final GuideSetDefaultView view;

    public GuideIconBackgroundListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.pointerImage.setBackgroundResource(R.drawable.gd_click_state);
    }
}
