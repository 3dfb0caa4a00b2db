/*
 * Animator listener that starts a given AnimatorSet again each time the watched animation ends.
 * When the listener is attached to that same set, this makes the set loop.
 */
package com.dalnovan.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class RepeatingAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorSet animatorSet;

    /**
     * The activity argument is accepted but not stored.
     */
    public RepeatingAnimatorListener(MainActivity activity, AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A null set is skipped, and only the super call runs.
        if (animatorSet != null) {
            animatorSet.start();
        }
        super.onAnimationEnd(animator);
    }
}
