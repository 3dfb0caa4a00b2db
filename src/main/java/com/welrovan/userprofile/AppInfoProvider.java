package com.welrovan.userprofile;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds and starts launchable activities of any user profile through LauncherApps.
 */
public class AppInfoProvider {
    private static AppInfoProvider instance;

    private final LauncherApps launcherApps;

    private AppInfoProvider(Context context) {
        launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    /** The one instance of the process, built on the application context at the first call. */
    public static synchronized AppInfoProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoProvider(context.getApplicationContext());
        }
        return instance;
    }

    /** The launchable activity the intent names, or null when the user has none such. */
    public AppInfo getAppInfo(Intent intent, UserHandle user) {
        LauncherActivityInfo info = launcherApps.resolveActivity(intent, user);
        return info == null ? null : new AppInfo(info);
    }

    /** The launchable activities of a package, empty when it has none. */
    public List<AppInfo> getActivityList(String packageName, UserHandle user) {
        List<LauncherActivityInfo> infos = launcherApps.getActivityList(packageName, user);
        List<AppInfo> apps = new ArrayList<>(infos.size());
        for (LauncherActivityInfo info : infos) {
            apps.add(new AppInfo(info));
        }
        return apps;
    }

    /** Starts the main activity of the component as the given user. */
    public void launchForUser(ComponentName component, UserHandle user, Rect sourceBounds,
                              Bundle options) {
        launcherApps.startMainActivity(component, user, sourceBounds, options);
    }
}
