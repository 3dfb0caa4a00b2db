/*
 * Gives code in this package names for the store's dimension resources, each a copy of the R id of
 * the same name. The fields only carry ids; the sizes themselves are read from resources by
 * whoever uses them.
 */
package com.talsano.theme;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Dimension resources of the theme and wallpaper store. */
public final class DimenResIds {
    /**
     * Sorted by name. The field name and the R field name must stay identical, including their
     * spelling, or the reference on the right stops resolving.
     */
    public static final int app_icon_size_large_new = R.dimen.app_icon_size_large_new;
    public static final int app_icon_size_new = R.dimen.app_icon_size_new;
    public static final int new_theme_label_margins = R.dimen.new_theme_label_margins;
    public static final int new_theme_label_padding_left = R.dimen.new_theme_label_padding_left;
    public static final int new_theme_label_padding_top = R.dimen.new_theme_label_padding_top;
    public static final int theme_install_choose_list_wigth = R.dimen.theme_install_choose_list_wigth;
    public static final int theme_list_img_height_small = R.dimen.theme_list_img_height_small;
    public static final int theme_list_img_widget_small = R.dimen.theme_list_img_widget_small;
    public static final int theme_list_themeonline_img_height_small = R.dimen.theme_list_themeonline_img_height_small;
    public static final int theme_list_themeonline_img_widget_small = R.dimen.theme_list_themeonline_img_widget_small;
}
