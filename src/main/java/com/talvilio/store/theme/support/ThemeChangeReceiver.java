package com.talvilio.store.theme.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvilio.store.theme.WallpaperEachCategoryActivity;

public class ThemeChangeReceiver extends BroadcastReceiver {
    public final WallpaperEachCategoryActivity activity;

    public ThemeChangeReceiver(WallpaperEachCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the broadcast of a newly downloaded wallpaper config triggers a refresh. Any other
        // action, including a null one, is ignored.
        if (TextUtils.equals(action, "_WALLPAPER_ONLINE_ACTION")) {
            // hasLoaded is true only while refreshWallpapers runs, and it is set back to false
            // once that call returns.
            activity.hasLoaded = true;
            activity.refreshWallpapers();
            activity.hasLoaded = false;
        }
    }
}
