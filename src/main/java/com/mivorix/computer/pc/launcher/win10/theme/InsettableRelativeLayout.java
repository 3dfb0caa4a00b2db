package com.mivorix.computer.pc.launcher.win10.theme;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welrovan.desktop.base.InsetsAware;

/**
 * RelativeLayout that keeps its content clear of the system bars by padding itself with the
 * window insets it is given.
 */
public class InsettableRelativeLayout extends RelativeLayout implements InsetsAware {

    public InsettableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setInsets(Rect insets) {
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }
}
