/*
 * A RelativeLayout that serves as BubbleTextView's shadow container, holding a ShadowView sized
 * from the activity's GridConfig at construction.
 */
package com.mivorix.computer.pc.launcher.win10.theme.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welrovan.desktop.base.GridConfig;
import com.welrovan.desktop.base.ShadowView;
import com.mivorix.computer.pc.launcher.win10.theme.BubbleTextView;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class AllAppsRecyclerViewContainerView extends RelativeLayout implements BubbleTextView.ShadowContainer {

    public final ShadowView shadowView;

    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AllAppsRecyclerViewContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a MainActivity for this cast.
        GridConfig config = ((MainActivity) context).getSearchHelper();

        shadowView = new ShadowView(context);
        // The shadow is square, each side cellHeight plus shadowView.getExtraSize(), cast to int.
        int width = (int) (config.cellHeight + shadowView.getExtraSize());
        addView(shadowView, width, width);
    }
}
