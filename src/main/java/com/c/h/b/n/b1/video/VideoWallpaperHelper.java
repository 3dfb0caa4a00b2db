package com.c.h.b.n.b1.video;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

/**
 * Static helpers of the video live wallpaper: the video path and name the wallpaper service plays,
 * the sound setting, the running-service check and the navigation bar height.
 */
public class VideoWallpaperHelper {

    private static final String VIDEO_PREFS = "video_path_name";

    /**
     * Height in px of the system navigation bar, 0 when the system has no such dimension.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Whether a service of this app with the given class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void saveVideoPath(Context context, String path) {
        getPrefs(context).edit().putString("video_path", path).commit();
    }

    public static void saveVideoName(Context context, String name) {
        getPrefs(context).edit().putString("video_name", name).commit();
    }

    /**
     * The path of the video the wallpaper plays, null when none was set.
     */
    public static String getVideoPath(Context context) {
        return getPrefs(context).getString("video_path", null);
    }

    /**
     * Whether the video wallpaper plays its sound (default preference "wallpaper_has_voice").
     */
    public static boolean hasVoice(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("wallpaper_has_voice", false);
    }

    /**
     * The wallpaper service runs in another process, so the preferences are multi-process.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(VIDEO_PREFS, Context.MODE_MULTI_PROCESS);
    }
}
