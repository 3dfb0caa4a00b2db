package com.welrovan.app.core.model;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.welrovan.home.core.icon.IconCache;
import com.welrovan.home.core.userprofile.UserHandleCompat;
import com.welrovan.userprofile.AppInfo;

/**
 * A launchable app as the launcher model loads it: component and user, the title and icon the icon
 * cache gives it, and the time its package was last updated.
 */
public class IconRequest {
    public ComponentName componentName;
    public UserHandleCompat userInfo;
    public CharSequence title;
    public CharSequence contentDescription;
    public Bitmap icon;
    public int badge;
    /** Whether icon is a placeholder still to be loaded; the icon cache clears it. */
    public boolean cached;
    /** Last update of the package, in milliseconds since the epoch; 0 when it is unknown. */
    public long updateTime;

    /** Loads title and icon of info for user from cache. */
    public IconRequest(Context context, AppInfo info, UserHandleCompat user, IconCache cache) {
        componentName = info.getComponentName();
        userInfo = user;
        cache.applyIconTo(this, info);
        try {
            updateTime = context.getPackageManager()
                    .getPackageInfo(componentName.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
        }
    }
}
