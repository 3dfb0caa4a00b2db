package com.gardera.launcher.allapps.horizontal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of the horizontal all-apps drawer: it holds the {@link AppsCustomizePagedView} and is
 * shown instead of the vertical list when the drawer style is "horizontal".
 */
public class AppsCustomizeLayout extends FrameLayout {

    public AppsCustomizeLayout(Context context) {
        super(context);
    }

    public AppsCustomizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
