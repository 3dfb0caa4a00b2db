/*
 * Switches the guide background to the scroll-on drawable when the animator ends;
 * GuideStartListener sets it back to scroll-off when the next loop starts.
 */
package com.c.pinyin.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.app.pinyin.common.DrawableRes;
import com.store.launcher.launcherguide.GuideSetDefaultView;

public class ScrollOnListener extends AnimatorListenerAdapter {

    public final GuideSetDefaultView view;

    public ScrollOnListener(GuideSetDefaultView view) {

        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.backgroundView.setBackgroundResource(DrawableRes.guide_set_default_desktop_scroll_on);
    }
}
