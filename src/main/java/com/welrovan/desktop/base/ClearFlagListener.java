/*
 * Animator listener that puts its owning AnimatedValue's state back to 0 whenever the attached
 * animation ends.
 */
package com.welrovan.desktop.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class ClearFlagListener extends AnimatorListenerAdapter {
    public final AnimatedValue owner;

    public ClearFlagListener(AnimatedValue owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        owner.state = 0;
    }
}
