/*
 * Keeps the guide animation looping. When a run starts, it puts the pointer and background back at
 * zero translation and sets the background's starting drawable. When the run ends, it posts a
 * restart one second later. Resetting at each start means every loop begins from the same place,
 * wherever the last run left the views.
 */
package com.c.launcher.core.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivorix.computer.pc.launcher.win10.theme.guide.GuideEnableNotificationAccessView;

public class ResetAnimationListener extends AnimatorListenerAdapter {

    public final GuideEnableNotificationAccessView view;

    @Override
    public void onAnimationStart(Animator animation) {
        this.view.pointerView.setTranslationX(0);
        this.view.pointerView.setTranslationY(0);
        this.view.backgroundView.setTranslationY(0);
        this.view.backgroundView.setBackgroundResource(2131230986);
    }

    public ResetAnimationListener(GuideEnableNotificationAccessView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Restart the guide animation after a short pause
        this.view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The qualified ResetAnimationListener.this is needed because inside the anonymous
                // Runnable a bare this would mean the Runnable.
                ResetAnimationListener.this.view.startAnimations();
            }
        }, 1000);
    }
}
