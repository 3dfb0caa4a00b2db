package com.talvilio.store.theme.support.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Device and package helpers of the theme store: system bar sizes, theme packages, theme
 * wallpapers and icons, and the screen shape found once by the store.
 */
public class NetworkUtils {

    /**
     * Set once the store has measured the screen's aspect ratio.
     */
    public static boolean screenRatioChecked;
    /**
     * True when the long side of the screen is at least 1.97 times the short side.
     */
    public static boolean isLongScreen;

    /**
     * Height of the system navigation bar in pixels, or 0 when the platform defines none.
     */
    public static int getNavigationBarHeight(Resources resources) {
        int resId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Whether an on-screen navigation bar takes part of the display: the real size is larger than
     * the size left to apps.
     */
    public static boolean hasNavigationBar(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point realSize = new Point();
        Point appSize = new Point();
        display.getRealSize(realSize);
        display.getSize(appSize);
        return realSize.x > appSize.x || realSize.y > appSize.y;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks the system to uninstall the package; the user confirms it.
     */
    public static void uninstallPackage(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // The context may be a view's or the application's, not an activity
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets the drawable resId of resources, which may belong to a theme package, as the
     * wallpaper.
     */
    public static void setWallpaperFromResource(Context context, Resources resources, int resId) throws IOException {
        try (InputStream in = resources.openRawResource(resId)) {
            WallpaperManager.getInstance(context).setStream(in);
        }
    }

    /**
     * Whether the S8 unity theme is this launcher's default theme. That is the case only in the
     * S8 launcher, not in this one.
     */
    public static boolean useS8Theme(Context context) {
        return false;
    }

    /**
     * The icon drawableName of a downloaded theme: the png of that name in the theme's folder,
     * or null when there is none.
     */
    public static Drawable loadThemeDrawable(String drawableName, String themeFileName) {
        return Drawable.createFromPath(ThemeStorage.themeDirPath + themeFileName + "/" + drawableName + ".png");
    }
}
