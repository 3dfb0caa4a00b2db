package com.talvilio.store.theme.support;

import com.talvilio.store.theme.RippleView;
import com.talvilio.store.theme.WallpaperTabActivity;

public class WallpaperRippleClickListener3 implements RippleView.OnRippleCompleteListener {
    public final WallpaperTabActivity activity;

    public WallpaperRippleClickListener3(WallpaperTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView view) {
        // Switches the wallpaper tabs to the third page, index 2.
        this.activity.selectPage(2);
    }
}
