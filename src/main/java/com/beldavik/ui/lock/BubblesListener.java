/*
 * Turns an animator's float progress into bubble motion on a BubblesView, using previousValue and
 * lastRedrawValue to carry state between frames. Every frame moves the bubbles by the change since
 * the last frame.
 */
package com.beldavik.ui.lock;

import android.animation.ValueAnimator;

import com.charging.views.BubblesView;

public class BubblesListener implements ValueAnimator.AnimatorUpdateListener {

    public final BubblesView bubblesView;
    public float previousValue;
    public float lastRedrawValue;
    public float redrawThreshold;

    public BubblesListener(BubblesView bubblesView) {
        this.bubblesView = bubblesView;
        this.previousValue = 0f;
        this.lastRedrawValue = 0f;
        // The spacing is read once here, so later changes to bubbleSpacing do not alter the
        // threshold.
        this.redrawThreshold = bubblesView.bubbleSpacing;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float currentValue = (float) animation.getAnimatedValue();
        float deltaValue = Math.abs(currentValue - previousValue);
        // With a threshold of 5, values 0, 3 and 6 add a bubble only at 6, which then becomes
        // lastRedrawValue.
        float amountToRedraw = Math.abs(currentValue - lastRedrawValue);

        // A new bubble is added each time the value has moved by the threshold
        if (amountToRedraw >= redrawThreshold) {
            bubblesView.addBubble(bubblesView.bubbleFactory.create());
            lastRedrawValue = currentValue;
        }

        BubblesView.moveBubbles(bubblesView, deltaValue);

        previousValue = currentValue;
    }
}
