/*
 * View-animation listener that sets the main activity's bottom layout to GONE once the animation
 * ends, so the layout no longer takes up space. Start and repeat events do nothing.
 */
package com.dalnovan.ui;

import android.view.View;
import android.view.animation.Animation;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class HideAnimationListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public HideAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs at the end of each run of the animation, so the layout is visible while it
        // animates.
        activity.bottomLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
