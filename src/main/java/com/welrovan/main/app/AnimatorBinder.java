package com.welrovan.main.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ties an animator to the view it animates: the view is drawn from a hardware layer while the
 * animator runs, and gets its own layer type back when it ends or is cancelled.
 */
public class AnimatorBinder extends AnimatorListenerAdapter {

    public final View view;
    public int savedLayerType;

    public AnimatorBinder(Animator animator, View view) {
        this.view = view;
        animator.addListener(this);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        savedLayerType = view.getLayerType();
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setLayerType(savedLayerType, null);
    }
}
