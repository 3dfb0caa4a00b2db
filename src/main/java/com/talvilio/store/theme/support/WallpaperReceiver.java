/*
 * Reloads the wallpaper tab's Latest page when the _WALLPAPER_ONLINE_ACTION broadcast arrives; any
 * other action is ignored.
 */
package com.talvilio.store.theme.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvilio.store.theme.WallpaperTabActivity;

public class WallpaperReceiver extends BroadcastReceiver {
    public final WallpaperTabActivity activity;

    public WallpaperReceiver(WallpaperTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals is false for a null action, so an intent without an action does nothing
        // here.
        if(TextUtils.equals(intent.getAction(), "_WALLPAPER_ONLINE_ACTION")) {
            // The online config changed: reload the Latest page. pendingRefresh is true only while
            // that refresh runs.
            this.activity.pendingRefresh = true;
            this.activity.latestTabView.refresh();
            this.activity.pendingRefresh = false;
        }
    }
}
