/*
 * Copies dimension resource ids from the app's generated R class into constants of the all-apps
 * package. Each value is an id, not a size. Resources.getDimensionPixelSize or getDimension turn
 * it into pixels for the current display.
 */
package com.c.m.a.allapps;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Dimension resources of the all-apps drawer. */
public final class DimenRes {
    /**
     * The abc_ resource is not declared under an all_apps_ name, yet it is reached through the
     * same R class, so it resolves like the drawer's own dimensions.
     */
    public static final int abc_edit_text_inset_bottom_material = R.dimen.abc_edit_text_inset_bottom_material;
    /**
     * Width and height are two separate ids. Changing one resource leaves the other as it was.
     */
    public static final int all_apps_background_canvas_height = R.dimen.all_apps_background_canvas_height;
    public static final int all_apps_background_canvas_width = R.dimen.all_apps_background_canvas_width;
    public static final int all_apps_grid_section_text_size = R.dimen.all_apps_grid_section_text_size;
    public static final int all_apps_grid_section_y_offset = R.dimen.all_apps_grid_section_y_offset;
    public static final int all_apps_grid_view_start_margin_with_sections = R.dimen.all_apps_grid_view_start_margin_with_sections;
    public static final int all_apps_search_bar_field_height = R.dimen.all_apps_search_bar_field_height;
    public static final int all_apps_search_bar_height = R.dimen.all_apps_search_bar_height;
    public static final int all_apps_section_left = R.dimen.all_apps_section_left;
    /**
     * Each _section variant below is its own resource id beside the plain one, so the padding with
     * sections and the padding without them can hold different values.
     */
    public static final int all_apps_set_default_view_padding_end = R.dimen.all_apps_set_default_view_padding_end;
    public static final int all_apps_set_default_view_padding_end_section = R.dimen.all_apps_set_default_view_padding_end_section;
    public static final int all_apps_set_default_view_padding_start = R.dimen.all_apps_set_default_view_padding_start;
    public static final int all_apps_set_default_view_padding_start_section = R.dimen.all_apps_set_default_view_padding_start_section;
    public static final int apps_customize_pane_margin_bottom = R.dimen.apps_customize_pane_margin_bottom;
    public static final int badge_large_padding = R.dimen.badge_large_padding;
    public static final int badge_small_padding = R.dimen.badge_small_padding;
    /**
     * The fastscroll ids run from here to the end, and each is resolved on its own.
     */
    public static final int container_fastscroll_popup_size = R.dimen.container_fastscroll_popup_size;
    public static final int fastscroll_popup_padding = R.dimen.fastscroll_popup_padding;
    public static final int fastscroll_popup_width = R.dimen.fastscroll_popup_width;
    public static final int fastscroll_thumb_height = R.dimen.fastscroll_thumb_height;
    public static final int fastscroll_thumb_padding = R.dimen.fastscroll_thumb_padding;
    /**
     * The max and min track widths are two independent resources, and nothing in this class checks
     * that the max is at least the min.
     */
    public static final int fastscroll_track_max_width = R.dimen.fastscroll_track_max_width;
    public static final int fastscroll_track_min_width = R.dimen.fastscroll_track_min_width;
    public static final int ruler_font_size = R.dimen.ruler_font_size;
}
