/*
 * Collects the spring animations of bound views and releases them together after a touch gesture.
 * attachSpring reuses or creates a spring stored in the view's tag and adds it to a shared list.
 * trackMotion feeds touch events to a lazily obtained VelocityTracker. applyFling turns the
 * measured velocity into a start velocity, animates every listed spring from one start value to a
 * final position, then resets the tracker. detachSpring jumps a spring to its end and drops it
 * from the list.
 */
package com.welrovan.home.ui.spring;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

import com.c.m.a.allapps.LauncherIds;

import java.util.ArrayList;

public class SpringFlingHelper<T> {

    /**
     * 0 makes applyFling read vertical velocity; any other value makes it read horizontal
     * velocity.
     */
    public int orientation;

    public VelocityTracker velocityTracker;

    /**
     * Reset to 0 at the end of every applyFling and on ACTION_DOWN or ACTION_CANCEL, so
     * attachSpring normally seeds springs with 0.
     */
    public float velocity = 0;

    /**
     * True once any event has been tracked since the last reset; applyFling measures velocity only
     * when it is set.
     */
    public boolean tracking = false;

    public ArrayList<SpringAnimation> springAnimations = new ArrayList<>();

    public SpringAdapter<T> adapter;

    /** Makes and tunes the spring of one bound item. */
    public interface SpringAdapter<T> {
        SpringAnimation createSpringAnimation(Object item);

        void configureSpring(SpringAnimation spring, Object item);
    }

    public SpringFlingHelper(int orientation, SpringAdapter<T> adapter) {
        this.orientation = orientation;
        this.adapter = adapter;
    }

    public void attachSpring(View view, T item) {
        // The spring is cached on the view under a tag id, so a rebound view keeps its spring and
        // only reconfigures it.
        SpringAnimation spring = (SpringAnimation) view.getTag(LauncherIds.spring_animation_tag);
        if (spring == null) {
            spring = adapter.createSpringAnimation(item);
            view.setTag(LauncherIds.spring_animation_tag, spring);
        }
        adapter.configureSpring(spring, item);

        spring.setStartVelocity(velocity);
        // The list does not check for duplicates, so a view attached twice adds its spring twice.
        springAnimations.add(spring);

    }

    public void trackMotion(MotionEvent event) {
        int action = event.getActionMasked();
        // A new gesture or a cancel discards the old tracker, so earlier motion does not affect
        // the next velocity.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            // Recycle tracker
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            velocity = 0;
            tracking = false;
        }

        // Every event is added, including the DOWN just handled, so tracking is true after any
        // call.
        getTracker().addMovement(event);
        tracking = true;
    }

    public final void applyFling(float finalPosition, int maxY, boolean springEndOnly) {
        if (tracking) {
            // Units of 1000 give pixels per second.
            getTracker().computeCurrentVelocity(1000);
            float yv = orientation == 0 ? getTracker().getYVelocity() : getTracker().getXVelocity();
            // Damped to 17.5%: a fling of 2000 px/s gives 350.
            velocity = yv * 0.175f;
        }

        final int num = springAnimations.size();
        for (int i = 0; i < num; i++) {
            // Each spring restarts from maxY. The start velocity is reapplied only when
            // springEndOnly is true; otherwise the velocity set at attach time stays.
            springAnimations.get(i).setStartValue(maxY);
            if (springEndOnly) {
                springAnimations.get(i).setStartVelocity(velocity);
            }
            springAnimations.get(i).animateToFinalPosition(finalPosition);
        }

        // Reset tracker
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        velocity = 0;
        tracking = false;
    }

    public void detachSpring(View view) {
        SpringAnimation spring = (SpringAnimation) view.getTag(LauncherIds.spring_animation_tag);
        // Precondition: the view went through attachSpring, or the tag lookup gives null.
        // skipToEnd runs only when canSkipToEnd allows it; otherwise the spring keeps running
        // after it leaves the list.
        if (spring.canSkipToEnd()) {
            spring.skipToEnd();
        }
        // Removes one matching entry; the spring stays in the view's tag for reuse.
        springAnimations.remove(spring);
    }

    public final VelocityTracker getTracker() {
        // Obtained from the pool on first use; trackMotion and applyFling recycle it and clear the
        // field.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        return velocityTracker;
    }

}
