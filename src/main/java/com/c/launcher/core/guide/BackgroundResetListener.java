/*
 * At the end of an animation, switches the guide view's background view to a fixed drawable
 * resource. This id differs from the one ResetAnimationListener applies when a run starts.
 */
package com.c.launcher.core.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.mivorix.computer.pc.launcher.win10.theme.guide.GuideEnableNotificationAccessView;

public class BackgroundResetListener extends AnimatorListenerAdapter {
    public final GuideEnableNotificationAccessView view;

    @Override
    public void onAnimationEnd(Animator animation) {
        // The id is a compiled resource constant, so it must resolve in the app's resources.
        this.view.backgroundView.setBackgroundResource(2131230987);
    }

    public BackgroundResetListener(GuideEnableNotificationAccessView view) {
        this.view = view;
    }
}
