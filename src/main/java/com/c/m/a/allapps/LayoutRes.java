/*
 * Copies layout resource ids from the app's generated R class into constants of the all-apps
 * package. Each value names a layout to inflate rather than a view.
 */
package com.c.m.a.allapps;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Layout resources of the all-apps drawer. */
public final class LayoutRes {
    /**
     * For example, LayoutInflater.inflate(LayoutRes.all_apps_icon, parent, false) builds one icon
     * view from its id.
     */
    public static final int all_apps_discovery_loading_divider = R.layout.all_apps_discovery_loading_divider;
    public static final int all_apps_divider = R.layout.all_apps_divider;
    public static final int all_apps_empty_search = R.layout.all_apps_empty_search;
    public static final int all_apps_icon = R.layout.all_apps_icon;
    public static final int all_apps_menu = R.layout.all_apps_menu;
    public static final int all_apps_recent_apps_divider = R.layout.all_apps_recent_apps_divider;
    public static final int all_apps_search_market = R.layout.all_apps_search_market;
    public static final int all_apps_section_divider = R.layout.all_apps_section_divider;
    public static final int all_apps_set_default_desktop = R.layout.all_apps_set_default_desktop;
    public static final int all_apps_set_default_desktop_divider = R.layout.all_apps_set_default_desktop_divider;
}
