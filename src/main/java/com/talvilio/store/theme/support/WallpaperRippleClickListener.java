/*
 * Switches the wallpaper tab screen to its first page, index 0, once a ripple view reports that
 * its ripple has finished, not at the touch itself.
 */
package com.talvilio.store.theme.support;

import com.talvilio.store.theme.RippleView;
import com.talvilio.store.theme.WallpaperTabActivity;

public class WallpaperRippleClickListener implements RippleView.OnRippleCompleteListener {
    public final WallpaperTabActivity activity;

    public WallpaperRippleClickListener(WallpaperTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView view) {
        this.activity.selectPage(0);
    }
}
