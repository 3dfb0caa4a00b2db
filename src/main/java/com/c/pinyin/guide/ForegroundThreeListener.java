/*
 * Swaps GuideSetDefaultView's foreground image to the third foreground drawable once the animator
 * it listens to ends; other callbacks keep the adapter's empty defaults.
 */
package com.c.pinyin.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.pinyin.common.DrawableRes;
import com.store.launcher.launcherguide.GuideSetDefaultView;

public class ForegroundThreeListener extends AnimatorListenerAdapter {
    public final GuideSetDefaultView view;

    public ForegroundThreeListener(GuideSetDefaultView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.foregroundImage.setBackgroundResource(DrawableRes.guide_set_default_desktop_foreground3);
    }
}
