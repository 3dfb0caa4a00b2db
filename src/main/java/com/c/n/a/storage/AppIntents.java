/*
 * Builds launch Intents for the device's calendar and camera apps, and starts activities with one
 * retry. Each finder walks a fixed list of ComponentNames, asks PackageManager for each one (also
 * under its canonical package name), and turns the first hit into a launcher intent through
 * createLauncherIntent. If none is installed, it falls back to resolving a generic action.
 * getCameraPackageName keeps the camera package in the static cachedPackage, which every caller
 * shares for the life of the process.
 */
package com.c.n.a.storage;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.net.URISyntaxException;

public class AppIntents
{
    /**
     * Empty until getCameraPackageName finds a camera. After that the same package is returned on
     * every call, so a camera app installed or removed later goes unnoticed while the process
     * lives.
     */
    public static String cachedPackage = "";

    /**
     * Returns an explicit launcher intent for the one known calendar activity if the device has
     * it. Otherwise it returns an intent for whatever activity resolves the calendar app category.
     * The result is never null: when nothing resolves, the bare MAIN plus calendar-category intent
     * is returned for the caller to start.
     */
    public static Intent findCalendarIntent(PackageManager pkgManager) {
        ComponentName[] arr = new ComponentName[] { new ComponentName("com.android.calendar",
                "com.android.calendar.AllInOneActivity") };

        ActivityInfo activityInfo = null;
        // Searching for component in activities list
        boolean found = false;
        for (int i = 0; i < arr.length; i++) {
            // The outer try also catches a failure of the retry inside the inner catch. A
            // component missing under both names therefore just moves the loop to the next entry.
            try {
                try {
                    activityInfo = pkgManager.getActivityInfo(arr[i], 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // When the lookup by the listed name fails, the name is mapped through
                    // currentToCanonicalPackageNames and the lookup is retried once with the same
                    // class name.
                    String[] packageNames = pkgManager.currentToCanonicalPackageNames(new String[] { arr[i].getPackageName() });
                    activityInfo = pkgManager.getActivityInfo(
                            new ComponentName(packageNames[0], arr[i].getClassName()), 0);
                }
                // Reached only after a lookup succeeded, so whenever found is true, activityInfo
                // is non-null and names an installed activity.
                found = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                activityInfo = null;
            }
        }
        if (!found) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_APP_CALENDAR);
            // The resolved activity's package and class are copied into a fresh intent that
            // carries only the component, dropping the action and category used to resolve it.
            ResolveInfo res = pkgManager.resolveActivity(intent, 0);
            if (res != null) {
                intent = new Intent();
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            }
            return intent;
        } else {
            return createLauncherIntent(activityInfo.packageName, activityInfo.name);
        }
    }

    /**
     * Makes the intent a launcher would send for that component: MAIN and LAUNCHER, NEW_TASK so
     * any context can start it, and RESET_TASK_IF_NEEDED for an app whose task already exists.
     */
    public static Intent createLauncherIntent(String pkg, String cls) {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mainIntent.setComponent(new ComponentName(pkg, cls));
        return mainIntent;
    }

    /**
     * Tries the intent as given. On any exception it adds NEW_TASK to the caller's own Intent
     * object and tries once more, which lets non-activity contexts start it. Only
     * ActivityNotFoundException from the retry yields false; other exceptions from the retry reach
     * the caller.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        boolean started;
        try {
            context.startActivity(intent);
            started = true;
        } catch (Exception e) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                started = true;
            } catch (ActivityNotFoundException ex2) {
                started = false;
            }
        }
        return started;
    }

    /**
     * Works like findCalendarIntent over a longer ordered list, so the earliest installed entry
     * wins. If none is present, it resolves the still-image camera action with the launcher
     * category, then the image-capture action. Unlike the calendar finder, it returns null when
     * neither resolves, so callers must check.
     */
    public static Intent findCameraIntent(PackageManager pkgManager) {
        ComponentName[] cameraComponents = {
                new ComponentName("com.android.camera", "com.android.camera.Camera"),
                new ComponentName("com.android.camera", "com.android.camera.CameraEntry"),
                new ComponentName("com.android.gallery3d", "com.android.camera.Camera"),
                new ComponentName("com.android.gallery3d", "com.android.camera.CameraLauncher"),
                new ComponentName(
                        "com.google.android.camera",
                        "com.android.camera.Camera"),
                new ComponentName(
                        "com.google.android.camera",
                        "com.android.camera.VideoCamera"),
                new ComponentName(
                        "com.motorola.Camera",
                        "com.motorola.Camera.Camera"),
                new ComponentName(
                        "com.sec.android.app.camera",
                        "com.sec.android.app.camera.Camera"),
                new ComponentName(
                        "com.sonyericsson.android.camera",
                        "com.sonyericsson.android.camera.CameraActivity"),
                new ComponentName(
                        "com.android.camera",
                        "com.android.camera.ArcCamera"),
                new ComponentName(
                        "com.android.lgecamera",
                        "com.android.lgecamera.ArcCamera"),
                new ComponentName(
                        "com.android.lgecamera",
                        "com.android.lgecamera.CameraLoading"),
                new ComponentName(
                        "com.arcsoft.camera",
                        "com.arcsoft.camera.ArcCameraApp"),
                new ComponentName(
                        "com.arcsoft.cameraV4_5",
                        "com.arcsoft.cameraV4_5.ArcCamera"),
                new ComponentName(
                        "com.cm7.camera",
                        "com.cm7.camera.Camera"),
                new ComponentName(
                        "com.lge.camera",
                        "com.lge.camera.CameraApp"),
                new ComponentName(
                        "com.lge.camera",
                        "com.lge.camera.CameraLoading"),
                new ComponentName(
                        "com.lge.camera",
                        "com.lge.camera.CameraMain"),
                new ComponentName(
                        "com.lge.stereo.camcorder",
                        "com.lge.stereo.camcorder.StereoCamera"),
                new ComponentName(
                        "com.sonyericsson.camera",
                        "com.sonyericsson.album.grid.GridActivity"),
                new ComponentName(
                        "com.google.android.gallery3d",
                        "com.android.camera.CameraLauncher"),
                new ComponentName(
                        "com.android.camera",
                        "com.android.camera.CameraLoading3D"),
                new ComponentName(
                        "com.android.camera",
                        "com.android.camera.CameraLoading"),
                new ComponentName(
                        "com.android.camera",
                        "com.android.camera.CameraSplash"),
                new ComponentName(
                        "com.android.cameravideo",
                        "com.android.camera.CameraVideoLauncher"),
                new ComponentName(
                        "com.lge.camera",
                        "com.lge.camera.CamLoading"),
                new ComponentName(
                        "com.miui.camera",
                        "com.miui.camera.Camera"),
                new ComponentName(
                        "com.miui.camera1",
                        "com.miui.camera1.Camera"),
                new ComponentName(
                        "com.huawei.camera",
                        "com.huawei.camera"),
                new ComponentName(
                        "com.motorola.camera2",
                        "com.motorola.camera.Camera"),
                new ComponentName(
                        "com.meizu.media.camera",
                        "com.meizu.media.camera.CameraLauncher")
        };
        boolean found = false;
        ActivityInfo activityInfo = null;
        // Same two-step lookup per entry as the calendar loop: first the listed package name, then
        // its canonical name. The first hit stops the loop.
        for (int i = 0; i < cameraComponents.length; i++) {
            try {
                try {
                    activityInfo = pkgManager.getActivityInfo(cameraComponents[i], 0);
                } catch (PackageManager.NameNotFoundException e) {
                    String[] packageNames = pkgManager.currentToCanonicalPackageNames(new String[] { cameraComponents[i].getPackageName() });
                    activityInfo = pkgManager.getActivityInfo(
                            new ComponentName(packageNames[0], cameraComponents[i].getClassName()), 0);
                }
                found = true;
                break;
            } catch (PackageManager.NameNotFoundException e) {
                activityInfo = null;
            }
        }
        if (!found) {
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            intent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
            ResolveInfo res = pkgManager.resolveActivity(intent, 0);
            if (res == null) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                res = pkgManager.resolveActivity(intent, 0);
            }
            if (res != null) {
                intent = new Intent();
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            } else {
                intent = null;
            }
            return intent;
        } else {
            return createLauncherIntent(activityInfo.packageName, activityInfo.name);
        }
    }

    public static Intent parseIntentUri(String scheme, String packageName) {
        if (scheme != null && packageName != null) {
            Intent appIntent;
            try {
                String uri = scheme + "://" + packageName + "/";
                appIntent = Intent.parseUri(uri, 0);
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (URISyntaxException e) {
                appIntent = null;
                e.printStackTrace();
            }
            return appIntent;
        } else {
            return null;
        }
    }

    /**
     * If no camera resolves, the cache stays empty, the empty string is returned, and the whole
     * search runs again on the next call.
     */
    public static String getCameraPackageName(PackageManager pkgManager) {
        if (!TextUtils.isEmpty(cachedPackage)) {
            return cachedPackage;
        } else {
            Intent intent = findCameraIntent(pkgManager);
            if (intent != null && intent.getComponent() != null) {
                cachedPackage = intent.getComponent().getPackageName();
            }
            return cachedPackage;
        }
    }

}
