/*
 * On every scroll change of the view tree, reads the layout's position on screen and, when its Y
 * coordinate differs from the one cached last time, stores it and passes it to the layout's blur
 * drawable as the vertical offset.
 */
package com.c.n.a.blur;

import android.view.ViewTreeObserver;

import com.mivorix.computer.pc.launcher.win10.theme.blur.BlurConstraintLayout;

public class BlurConstraintLayoutScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final BlurConstraintLayout blurLayout;

    public BlurConstraintLayoutScrollListener(BlurConstraintLayout blurConstraintLayout) {
        this.blurLayout = blurConstraintLayout;
    }

    @Override public final void onScrollChanged() {
        if (this.blurLayout.blurDrawable != null) {
            this.blurLayout.getLocationOnScreen(this.blurLayout.screenLocation);
            // Comparing with the cached value skips setOffsetY, and the redraw it triggers, when
            // only X changed or nothing moved.
            if (this.blurLayout.screenLocation[1] != this.blurLayout.cachedValue) {
                this.blurLayout.cachedValue = this.blurLayout.screenLocation[1];
                this.blurLayout.blurDrawable.setOffsetY(this.blurLayout.cachedValue);
            }
        }
    }
}
