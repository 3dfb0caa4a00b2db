/*
 * Square image view: its height always follows its measured width, and it drops its image when it
 * leaves the window.
 */
package com.mivorix.computer.pc.launcher.win10.theme.thisPc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class displayFolder extends ImageView {
    public displayFolder(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the drawable on detach lets go of the view's image reference while the view is
        // off screen.
        setImageDrawable(null);
    }

    // Keeps the view square, using the measured width as height
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
