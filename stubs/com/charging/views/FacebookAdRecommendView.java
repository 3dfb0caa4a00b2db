/*
 * Stand-in for the ad service's recommendation view (its SDK is not part of this build): it shows
 * no ad and stays hidden.
 */
package com.charging.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Ad recommendation panel of the sidebar; here an empty view that is always GONE. */
public class FacebookAdRecommendView extends FrameLayout {

    public FacebookAdRecommendView(Context context) {
        this(context, null);
    }

    public FacebookAdRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
