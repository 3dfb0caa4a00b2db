package com.welrovan.userprofile;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import com.welrovan.home.core.userprofile.UserHandleCompat;

/**
 * A launchable activity of an installed app, for one user profile.
 */
public class AppInfo {
    private final LauncherActivityInfo info;
    private final UserHandleCompat user;

    public AppInfo(LauncherActivityInfo info) {
        this.info = info;
        this.user = new UserHandleCompat(info.getUser());
    }

    public ComponentName getComponentName() {
        return info.getComponentName();
    }

    public ApplicationInfo getApplicationInfo() {
        return info.getApplicationInfo();
    }

    /** The activity's label. */
    public CharSequence getTitle() {
        return info.getLabel();
    }

    /** The activity's icon at the given screen density (dpi), or its default one for 0. */
    public Drawable getIcon(int density) {
        return info.getIcon(density);
    }

    public UserHandleCompat getUser() {
        return user;
    }
}
