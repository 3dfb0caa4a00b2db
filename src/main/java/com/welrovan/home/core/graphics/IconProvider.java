package com.welrovan.home.core.graphics;

import android.graphics.drawable.Drawable;

import com.welrovan.userprofile.AppInfo;

/**
 * Supplies an app's own icon. IconCache creates it by reflection, so it needs a public no-argument
 * constructor.
 */
public class IconProvider {

    /** The activity's icon at the given screen density (dpi). */
    public Drawable getIconDrawable(AppInfo info, int iconDpi) {
        return info.getIcon(iconDpi);
    }
}
