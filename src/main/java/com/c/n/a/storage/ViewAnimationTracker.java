/*
 * Registers itself for a ValueAnimator's update callbacks and, on the first update, records the
 * wall-clock start in startTime and resets elapsedTime to 0. startTime stays -1 until then. The
 * view is only stored.
 */
package com.c.n.a.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public class ViewAnimationTracker extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public long elapsedTime;
    public boolean finished;
    public long startTime = -1;
    public final View view;

    public ViewAnimationTracker(ValueAnimator animation, View v) {
        this.view = v;
        animation.addUpdateListener(this);
    }

    public void onAnimationStart(Animator animation) {
        ValueAnimator va = (ValueAnimator) animation;
        va.addUpdateListener(this);
        // Calling the update handler right away stamps the start time when the animation starts,
        // before the first frame.
        onAnimationUpdate(va);
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        long now = System.currentTimeMillis();
        if (this.startTime == -1) {
            this.elapsedTime = 0;
            this.startTime = now;
        }
        long playtime = animation.getCurrentPlayTime();
        if (Float.compare(1, animation.getAnimatedFraction()) != 0 && !this.finished) {
            return;
        }
    }
}
