package com.c.launcher.core.guide;

import android.animation.ValueAnimator;

import com.mivorix.computer.pc.launcher.win10.theme.guide.GuideEnableNotificationAccessView;

public class ViewDragListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideEnableNotificationAccessView view;

    private float lastDragDistance;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // Adds only the change since the previous frame, so frames of 1, 2 and 3
        // move the pointer 3 on each axis.
        float startX = this.view.pointerView.getTranslationX();
        float startY = this.view.pointerView.getTranslationY();
        float value = ((Float) animator.getAnimatedValue()).floatValue();
        // The value only grows within a run, so a drop means the next loop started from 0.
        if (value < this.lastDragDistance) {
            this.lastDragDistance = 0f;
        }
        float dragDistance = value - this.lastDragDistance;
        this.lastDragDistance = value;
        this.view.pointerView.setTranslationX(startX + dragDistance);
        this.view.pointerView.setTranslationY(startY + dragDistance);
    }

    public ViewDragListener(GuideEnableNotificationAccessView view) {
        this.view = view;
    }
}
