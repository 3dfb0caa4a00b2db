/*
 * On every scroll change, reads the blur view's screen position, wraps a negative Y by one display
 * height, and when the result differs from the last value passed on, stores it and hands it to the
 * view's blur drawable as its vertical offset.
 */
package com.c.n.a.blur;

import android.view.ViewTreeObserver;

import com.mivorix.computer.pc.launcher.win10.theme.blur.BlurView;

public class BlurViewScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    public final BlurView blurView;

    public BlurViewScrollListener(BlurView blurView) {
        this.blurView = blurView;
    }

    @Override public final void onScrollChanged() {
        if (blurView.blurDrawable != null) {
            blurView.getLocationOnScreen(this.blurView.screenLocation);
            // For example, Y = -200 on a display 1920 pixels tall becomes 1720 before the
            // comparison.
            if (this.blurView.screenLocation[1] < 0)  {
                this.blurView.screenLocation[1] = this.blurView.screenLocation[1] + this.blurView.getResources().getDisplayMetrics().heightPixels;
            }

            if (this.blurView.screenLocation[1] != this.blurView.lastTranslationY) {
                this.blurView.lastTranslationY = this.blurView.screenLocation[1];
                this.blurView.blurDrawable.setOffsetY(this.blurView.lastTranslationY);
            }
        }
    }
}
