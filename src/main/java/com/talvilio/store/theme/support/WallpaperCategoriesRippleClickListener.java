/*
 * Waits for a RippleView's ripple animation to end, then makes the WallpaperTabActivity it holds
 * select a tab page.
 */
package com.talvilio.store.theme.support;

import com.talvilio.store.theme.RippleView;
import com.talvilio.store.theme.WallpaperTabActivity;

public class WallpaperCategoriesRippleClickListener implements RippleView.OnRippleCompleteListener {
    /**
     * Kept for the whole life of the listener and used on every completed ripple.
     */
    public final WallpaperTabActivity activity;

    public WallpaperCategoriesRippleClickListener(WallpaperTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView view) {
        // Switches the wallpaper tabs to the third page, index 2.
        this.activity.selectPage(2);
    }
}
