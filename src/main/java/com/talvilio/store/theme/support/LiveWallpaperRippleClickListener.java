/*
 * Waits for a RippleView's ripple animation to end, then tells the WallpaperTabActivity it was
 * built with to select a page.
 */
package com.talvilio.store.theme.support;

import com.talvilio.store.theme.RippleView;
import com.talvilio.store.theme.WallpaperTabActivity;

public class LiveWallpaperRippleClickListener implements RippleView.OnRippleCompleteListener {
    /**
     * Its selectPage is called only after each ripple completes.
     */
    public final WallpaperTabActivity activity;

    public LiveWallpaperRippleClickListener(WallpaperTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView view) {
        // Switches the wallpaper tabs to the second page, index 1.
        this.activity.selectPage(1);
    }
}
