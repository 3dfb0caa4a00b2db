/*
 * Copies colour resource ids from the app's generated R class into constants of the all-apps
 * package. Each value is an id to resolve through Resources or Context, not a colour value itself.
 */
package com.c.m.a.allapps;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Colour resources of the all-apps drawer. */
public final class ColorRes {
    /**
     * Each name matches its R.color field one to one, so renaming a colour resource means renaming
     * it here too.
     */
    public static final int all_apps_menu_normal_color = R.color.all_apps_menu_normal_color;
    public static final int all_apps_menu_selected_color = R.color.all_apps_menu_selected_color;
    public static final int all_apps_search_text = R.color.all_apps_search_text;
    public static final int colorControlHighlight = R.color.colorControlHighlight;
    public static final int colorLightControlHighlight = R.color.colorLightControlHighlight;
    public static final int color_ruler = R.color.color_ruler;
    public static final int color_white_dark = R.color.color_white_dark;
    public static final int drawerTextDefaultColor = R.color.drawerTextDefaultColor;
    public static final int drawer_color_white = R.color.drawer_color_white;
    public static final int drawer_nav_dark = R.color.drawer_nav_dark;
}
