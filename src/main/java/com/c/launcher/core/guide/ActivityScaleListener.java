/*
 * Scales the guide activity's content layout evenly on every animation frame, so X and Y scale
 * always stay equal.
 */
package com.c.launcher.core.guide;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.guide.GuideEnableNotificationAccessActivity;

public class ActivityScaleListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideEnableNotificationAccessActivity activity;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value is read from the activity's fadeAnimator, not from the animator argument. The
        // scale therefore follows fadeAnimator whichever animator calls this, and that value must
        // be a Float.
        float scale = (Float) this.activity.fadeAnimator.getAnimatedValue();
        this.activity.contentLayout.setScaleX(scale);
        this.activity.contentLayout.setScaleY(scale);
    }

    public ActivityScaleListener(GuideEnableNotificationAccessActivity activity) {
        this.activity = activity;
    }
}
