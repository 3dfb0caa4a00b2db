/*
 * Animator update listener that eases a download button's drawn progress toward its target and
 * redraws it on each frame.
 */
package com.c.h.b.n.b1.video;

import android.animation.ValueAnimator;

import com.talvilio.store.theme.livewallpaper.videowallpaper.DownloadProgressButton;

public class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener{

    public final DownloadProgressButton button;

    public ProgressAnimationListener(DownloadProgressButton button) {

        this.button= button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Adds the animated fraction of the remaining gap: progress 20, target 60, value 0.5 gives
        // 40.
        button.progress = button.progress + (value * (button.targetProgress - button.progress));
        button.invalidate();

    }
}
