/*
 * Drives the looping set-default guide. When the animator starts, it puts the finger image and
 * both backgrounds back in their first state. When it ends, it asks the view to play again after
 * one second.
 */
package com.c.pinyin.guide;

import android.animation.Animator;

import com.app.pinyin.common.DrawableRes;
import com.store.launcher.launcherguide.GuideSetDefaultView;

public class GuideStartListener implements Animator.AnimatorListener {
    public final GuideSetDefaultView view;

    public GuideStartListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The finger is reset here because other listeners leave it at its last position and
        // scale, and TranslationOffsetListener moves it relative to where it is.
        view.fingerImage.setTranslationX(0);
        view.fingerImage.setTranslationY(0);
        view.fingerImage.setScaleY(1.0f);
        view.fingerImage.setScaleX(1.0f);
        view.backgroundView.setBackgroundResource(DrawableRes.guide_set_default_desktop_scroll_off);
        view.foregroundImage.setBackgroundResource(DrawableRes.guide_set_default_desktop_foreground);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The 1000 ms delay is the pause between loops; postDelayed runs playAnimation on the
        // view's thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.playAnimation();
            }
        }, 1000);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
