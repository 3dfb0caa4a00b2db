/*
 * Gives code in this package names for the store's colour resources; each constant holds the id of
 * the R field of the same name.
 */
package com.talsano.theme;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Colour resources of the theme and wallpaper store. */
public final class ColorIds {
    /**
     * Kept in ASCII order of name, with uppercase before lowercase; a new colour goes in its
     * sorted place.
     */
    public static final int colorAccent = R.color.colorAccent;
    public static final int theme_store_bg = R.color.theme_store_bg;
    public static final int theme_store_text_selected_color = R.color.theme_store_text_selected_color;
    public static final int theme_text_color = R.color.theme_text_color;
    public static final int theme_text_unselected_color = R.color.theme_text_unselected_color;
    public static final int winner_theme_primary_color = R.color.winner_theme_primary_color;
}
