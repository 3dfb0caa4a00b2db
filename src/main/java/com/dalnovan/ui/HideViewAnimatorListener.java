/*
 * Property-animator listener that hides the main activity's ring view with GONE when the animation
 * ends, then passes the event on to the adapter.
 */
package com.dalnovan.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class HideViewAnimatorListener extends AnimatorListenerAdapter {
    public final MainActivity activity;

    public HideViewAnimatorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The ring view may be null, in which case only the super call runs.
        if (activity.ringView != null) {
            activity.ringView.setVisibility(View.GONE);
        }
        // The super call comes after the hide, so any adapter handling sees the view already gone.
        super.onAnimationEnd(animator);
    }
}
