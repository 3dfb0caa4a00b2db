/*
 * Builds animators that attach one shared listener, so each animator that starts is recorded in a
 * weak-keyed map until it ends or is cancelled. createAnimator and animateHolders attach the
 * listener themselves, and trackAnimator attaches it to any other animator.
 */
package com.c.n.a.storage;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

public class AnimatorUtils {
    static {
        new Property<Drawable, Integer>(int.class, "drawableAlpha") {
            public void set(Drawable object, Integer value) {
                object.setAlpha(value);
            }

            public Integer get(Drawable object) {
                return object.getAlpha();
            }
        };
    }

    /**
     * Keys are held weakly, so an animator that never ends or cancels can still be
     * garbage-collected; this file only ever stores null values, so only the key set carries
     * meaning.
     */
    public static WeakHashMap<Animator, Object> activeAnimators = new WeakHashMap();

    static {
        new Property<View, Float>(Float.TYPE, "scale") {
            public Float get(View object) {
                return Float.valueOf(object.getScaleX());
            }

            public void set(View object, Float value) {
                object.setScaleX(value);
                object.setScaleY(value);
            }
        };
    }

    /**
     * An animator is recorded when it starts, not when it is built, so one that is created but
     * never started never appears in activeAnimators; repeats leave the map unchanged.
     */
    public static Animator.AnimatorListener animatorTracker = new Animator.AnimatorListener() {
        public void onAnimationStart(Animator anim) {
            activeAnimators.put(anim, null);
        }

        public void onAnimationEnd(Animator anim) {
            activeAnimators.remove(anim);
        }

        public void onAnimationCancel(Animator anim) {
            activeAnimators.remove(anim);
        }

        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * The returned animator is not started, so it enters activeAnimators only once start()
     * triggers onAnimationStart.
     */
    public static ValueAnimator createAnimator(float... values) {
        ValueAnimator result = new ValueAnimator();
        result.setFloatValues(values);
        result.addListener(animatorTracker);
        return result;
    }

    public static ObjectAnimator animateHolders(View target, PropertyValuesHolder... holders) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, holders);
        trackAnimator(animator);

        new ViewAnimationTracker(animator, target);

        return animator;
    }

    public static void trackAnimator(Animator animator) {
        animator.addListener(animatorTracker);
    }
}
