package com.talsano.theme;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Integer resources (grid column counts) of the theme and wallpaper store. */
public final class IntegerIds {
    public static final int theme_gire_wallpaper_column = R.integer.theme_gire_wallpaper_column;
    public static final int theme_grid_columns_latest = R.integer.theme_grid_columns_latest;
    public static final int theme_grid_columns_online = R.integer.theme_grid_columns_online;
}
