/*
 * Gives code in this package names for the store's layout resources, each constant holding the id
 * of the R layout of the same name. Layouts are passed to an inflater by the screens that use
 * them; ThemeCategoryView, for one, inflates wallpaper_category_view. Entries are kept in
 * alphabetical order of resource name.
 */
package com.talsano.theme;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Layout resources of the theme and wallpaper store. */
public final class LayoutIds {
    /**
     * The field names copy the resource names exactly, so renaming a layout file means renaming
     * the matching field here.
     */
    public static final int close_ad_rate_dialog = R.layout.close_ad_rate_dialog;
    public static final int custom_alert_dialog = R.layout.custom_alert_dialog;
    public static final int item_image_view = R.layout.item_image_view;
    public static final int layout_theme_empty = R.layout.layout_theme_empty;
    public static final int list_dialog_item = R.layout.list_dialog_item;
    public static final int mine_tab_activity = R.layout.mine_tab_activity;
    public static final int mine_theme_container = R.layout.mine_theme_container;
    public static final int mine_theme_view = R.layout.mine_theme_view;
    public static final int mine_theme_view_item = R.layout.mine_theme_view_item;
    public static final int new_theme_filter_popup = R.layout.new_theme_filter_popup;
    public static final int new_theme_label_item = R.layout.new_theme_label_item;
    public static final int new_theme_tab_activity = R.layout.new_theme_tab_activity;
    public static final int play_main_activity = R.layout.play_main_activity;
    public static final int play_wallpaper_choose_item = R.layout.play_wallpaper_choose_item;
    public static final int play_wallpaper_cropper_activity = R.layout.play_wallpaper_cropper_activity;
    public static final int play_wallpaper_item = R.layout.play_wallpaper_item;
    public static final int play_wallpaper_online_view = R.layout.play_wallpaper_online_view;
    public static final int theme_applying_dialog = R.layout.theme_applying_dialog;
    public static final int theme_category_view_item = R.layout.theme_category_view_item;
    public static final int theme_download_activity = R.layout.theme_download_activity;
    public static final int theme_download_dialog = R.layout.theme_download_dialog;
    public static final int theme_each_category_activity = R.layout.theme_each_category_activity;
    public static final int theme_latest_view = R.layout.theme_latest_view;
    public static final int theme_latest_view_item = R.layout.theme_latest_view_item;
    public static final int theme_list_item = R.layout.theme_list_item;
    public static final int theme_list_themeonline_item = R.layout.theme_list_themeonline_item;
    public static final int theme_list_view = R.layout.theme_list_view;
    public static final int theme_sort_item_layout = R.layout.theme_sort_item_layout;
    public static final int theme_tab_activity = R.layout.theme_tab_activity;
    public static final int theme_tab_item = R.layout.theme_tab_item;
    public static final int video_preview = R.layout.video_preview;
    /**
     * ThemeCategoryView also inflates this layout for the theme category grid and looks up
     * IdResources.category_grid in it as a GridView. A change to this layout therefore reaches the
     * theme grid too, and that id must keep naming a GridView.
     */
    public static final int wallpaper_category_view = R.layout.wallpaper_category_view;
    public static final int wallpaper_category_view_item = R.layout.wallpaper_category_view_item;
    public static final int wallpaper_each_category_activity = R.layout.wallpaper_each_category_activity;
    public static final int wallpaper_latest_view = R.layout.wallpaper_latest_view;
    public static final int wallpaper_latest_view_item = R.layout.wallpaper_latest_view_item;
    public static final int wallpaper_latest_view_item_category = R.layout.wallpaper_latest_view_item_category;
    public static final int wallpaper_latest_view_list = R.layout.wallpaper_latest_view_list;
}
