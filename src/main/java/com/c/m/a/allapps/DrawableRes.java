/*
 * Copies drawable resource ids from the app's generated R class into constants of the all-apps
 * package. Each value is an id that Context.getDrawable or Resources.getDrawable turns into a
 * Drawable, not the drawable itself.
 */
package com.c.m.a.allapps;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Drawable resources of the all-apps drawer. */
public final class DrawableRes {
    public static final int all_apps_search_divider = R.drawable.all_apps_search_divider;
    public static final int all_apps_set_default_desktop_icon = R.drawable.all_apps_set_default_desktop_icon;
    public static final int ic_all_apps_bg_hand = R.drawable.ic_all_apps_bg_hand;
    /**
     * The four numbered bg_icon ids are distinct resources, and nothing here orders them beyond
     * their names.
     */
    public static final int ic_all_apps_bg_icon_1 = R.drawable.ic_all_apps_bg_icon_1;
    public static final int ic_all_apps_bg_icon_2 = R.drawable.ic_all_apps_bg_icon_2;
    public static final int ic_all_apps_bg_icon_3 = R.drawable.ic_all_apps_bg_icon_3;
    public static final int ic_all_apps_bg_icon_4 = R.drawable.ic_all_apps_bg_icon_4;
    public static final int ic_allapps_search = R.drawable.ic_allapps_search;
    public static final int ic_app_new_installed = R.drawable.ic_app_new_installed;
    public static final int ic_drawer_recent_section = R.drawable.ic_drawer_recent_section;
    public static final int ic_menu_recent_history = R.drawable.ic_menu_recent_history;
    /**
     * The add and current page-indicator drawables are separate ids.
     */
    public static final int ic_pageindicator_add = R.drawable.ic_pageindicator_add;
    public static final int ic_pageindicator_current = R.drawable.ic_pageindicator_current;
}
