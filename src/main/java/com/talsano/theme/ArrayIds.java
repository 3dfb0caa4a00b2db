/*
 * Gives code in this package names for the store's array resources, each holding the same id as
 * its field in the app's R class.
 */
package com.talsano.theme;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Array resources of the theme and wallpaper store. */
public final class ArrayIds {
    /**
     * Names match the R field names exactly, so renaming a resource means renaming it here too.
     */
    public static final int theme_categories_name = R.array.theme_categories_name;
    public static final int theme_sort_array = R.array.theme_sort_array;
    public static final int wallpaper_categories_name = R.array.wallpaper_categories_name;
    public static final int which_wallpaper_options = R.array.which_wallpaper_options;
}
