package com.core.launcher.app;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

import com.c.m.a.util.ComponentUserKey;
import com.welrovan.app.core.model.IconRequest;

/**
 * An app in the all-apps drawer: one launchable activity for one user, with its icon and the time
 * its package was last updated.
 */
public class AppInfo extends AppInfoBase {
    public ComponentName componentName;
    public Bitmap icon;
    /** Last update of the package, in milliseconds since the epoch. */
    public long updateTime;

    /**
     * Takes the title, icon, component, user and update time of a loaded app. The intent starts
     * the activity the way the home screen does.
     */
    public AppInfo(IconRequest request) {
        title = request.title;
        icon = request.icon;
        componentName = request.componentName;
        user = request.userInfo.user;
        updateTime = request.updateTime;
        intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** Copies every field of info. */
    public AppInfo(AppInfo info) {
        title = info.title;
        icon = info.icon;
        componentName = info.componentName;
        user = info.user;
        updateTime = info.updateTime;
        intent = info.intent;
    }

    public ComponentUserKey getComponentKey() {
        return new ComponentUserKey(componentName, user);
    }
}
