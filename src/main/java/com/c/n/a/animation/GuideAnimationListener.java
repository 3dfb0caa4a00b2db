/*
 * Drives the repeating guide animation on a GuideSetDefaultView as a listener on its animator. At
 * each start it returns the dot to zero translation and unit scale and resets the cursor and
 * pointer backgrounds, so every pass begins from the same state. At each end it waits one second
 * and calls startLoop again, so the guide keeps cycling.
 */
package com.c.n.a.animation;

import android.animation.Animator;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.desktopguide.GuideSetDefaultView;

public class GuideAnimationListener implements Animator.AnimatorListener {

    public final GuideSetDefaultView view;

    public GuideAnimationListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        view.dotImage.setTranslationX(0f);
        view.dotImage.setTranslationY(0f);
        view.dotImage.setScaleY(1f);
        view.dotImage.setScaleX(1f);
        view.cursorImage.setBackgroundResource(R.drawable.anim_background);
        view.pointerImage.setBackgroundResource(R.drawable.gd_background);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Restart the guide animation after a short pause.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.startLoop();
            }
        }, 1000L);
    }

    /**
     * Nothing happens here on cancel, but Android's cancel also calls onAnimationEnd, so a
     * cancelled pass still schedules the next loop.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }


}
