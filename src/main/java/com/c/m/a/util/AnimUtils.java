/*
 * Creates animators that all carry one shared listener, which records running animators in a
 * static WeakHashMap. A start adds the animator as a key, and an end or cancel removes it, so the
 * map holds the animators that are currently running. The weak keys let an animator that nothing
 * else references drop out even if no end callback arrives. drawableAlpha lets an ObjectAnimator
 * drive a Drawable's alpha.
 */
package com.c.m.a.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.View;

import com.welrovan.main.app.AnimatorBinder;

import java.util.WeakHashMap;

public class AnimUtils {
    /**
     * Values are always null; only the keys are used.
     */
    public static WeakHashMap<Animator, Object> animators = new WeakHashMap();
    public static Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        public void onAnimationStart(Animator animator) {
            // A repeat start adds the same key again, and the map keeps a single entry.
            AnimUtils.animators.put(animator, null);
        }

        public void onAnimationEnd(Animator animator) {
            AnimUtils.animators.remove(animator);
        }

        public void onAnimationCancel(Animator animator) {
            AnimUtils.animators.remove(animator);
        }

        public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * Boxes the alpha as Integer for the animation framework and unboxes it on set.
     */
    public static final Property<Drawable, Integer> drawableAlpha = new Property<Drawable, Integer>(Integer.TYPE, "drawableAlpha") {
        public Integer get(Drawable object) {
            return Integer.valueOf(object.getAlpha());
        }

        public void set(Drawable object, Integer value) {
            object.setAlpha(value.intValue());
        }
    };

    static {
        new Property<View, Float>(Float.TYPE, "scale") {
            public Float get(View object) {
                return Float.valueOf(object.getScaleX());
            }

            public void set(View object, Float value) {
                object.setScaleX(value.floatValue());
                object.setScaleY(value.floatValue());
            }
        };
    }

    public static AnimatorSet createSet() {
        AnimatorSet s = new AnimatorSet();
        s.addListener(listener);
        return s;
    }
    /**
     * Animates the given float property of the view through the listed values.
     */
    public static ObjectAnimator createFloatAnimator(View view, Property<View, Float> property, float... values) {
        ObjectAnimator s = ObjectAnimator.ofFloat(view, property, values);
        s.addListener(listener);
        AnimatorBinder binder = new AnimatorBinder(s, view);
        return s;
    }

    /**
     * Has no target; a caller reads the animated value itself.
     */
    public static ValueAnimator createValueAnimator(float... values) {
        ValueAnimator s = new ValueAnimator();
        s.setFloatValues(values);
        s.addListener(listener);
        return s;
    }

    /**
     * Animates several view properties together, one PropertyValuesHolder each.
     */
    public static ObjectAnimator createHolderAnimator(View view, PropertyValuesHolder... values) {
        ObjectAnimator s = ObjectAnimator.ofPropertyValuesHolder(view, values);
        s.addListener(listener);
        AnimatorBinder binder = new AnimatorBinder(s, view);
        return s;
    }
}
