/*
 * Holds a value animator that runs from one float to another over a set duration. It also keeps
 * the numbers the animator was built from, and a state flag that is reset when the animation ends.
 */
package com.welrovan.desktop.base;

import android.animation.ValueAnimator;

import com.c.n.a.storage.AnimatorUtils;

public class AnimatedValue {
    /** Reset to 0 when the animation ends. */
    public int state;
    public boolean running = true;
    public Object tag = null;
    public ValueAnimator animator;
    public float to;
    public float from;
    public long duration;

    public AnimatedValue(long duration, float from, float to) {
        this.animator = AnimatorUtils.createAnimator(new float[]{from, to}).setDuration(duration);
        this.duration = duration;
        this.from = from;
        this.to = to;
        // Registered once per instance, so state returns to 0 each time this animator ends.
        this.animator.addListener(new ClearFlagListener(this));
    }
}
