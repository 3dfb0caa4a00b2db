package com.c.launcher.core.guide;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.guide.GuideEnableNotificationAccessView;

public class ViewDragListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideEnableNotificationAccessView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Adds to the current translation every frame, so values accumulate: frames of 1, 2 and 3
        // move the pointer 6 on each axis, not 3.
        float startX = this.view.pointerView.getTranslationX();
        float startY = this.view.pointerView.getTranslationY();
        float dragDistance = ((Float) animator.getAnimatedValue()).floatValue();
        this.view.pointerView.setTranslationX(startX + dragDistance);
        this.view.pointerView.setTranslationY(startY + dragDistance);
    }

    public ViewDragListener(GuideEnableNotificationAccessView view) {
        this.view = view;
    }
}
