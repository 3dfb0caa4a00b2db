/*
 * Sends the open_wallpaper3d broadcast when clicked, limited by setPackage to receivers in this
 * app's own package.
 */
package com.talvilio.store.theme.support;

import android.content.Intent;
import android.view.View;

import com.talvilio.store.theme.WallpaperTabActivity;

public class WallpaperOpen3dClickListener implements View.OnClickListener {
    public final WallpaperTabActivity activity;

    public WallpaperOpen3dClickListener(WallpaperTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("open_wallpaper3d");
        intent.setPackage(this.activity.getPackageName());
        this.activity.sendBroadcast(intent);
    }
}
