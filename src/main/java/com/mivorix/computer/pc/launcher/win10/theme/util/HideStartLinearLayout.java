/*
 * Linear layout that hands every touch event to an injected gesture detector before normal
 * dispatch and always claims the event. setGestureDetector must run before the first touch, since
 * both touch methods use the detector without a null check.
 */
package com.mivorix.computer.pc.launcher.win10.theme.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class HideStartLinearLayout extends LinearLayout {
    public GestureDetector gestureDetector;

    public HideStartLinearLayout(Context context) {
        super(context);
    }

    public HideStartLinearLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        this.gestureDetector.onTouchEvent(motionEvent);
        super.dispatchTouchEvent(motionEvent);
        // Returning true regardless keeps the later events of the gesture coming to this layout.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }
}
