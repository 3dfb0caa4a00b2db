/*
 * Names fixed integer identifiers for text used by the drawer and related screens. Most take a
 * literal and act as constant expressions that are copied into callers. Eight are blank finals,
 * each assigned once in the static block when the class is initialized. Names are sorted, and
 * values rise with them.
 */
package com.c.m.a.allapps;

/** String resources of the all-apps drawer. */
public final class LauncherStrings {
    /**
     * The abc_ entries run without gaps from 2131689475 to 2131689501, one value per entry down to
     * abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131689475;
    public static final int abc_action_bar_up_description = 2131689476;
    public static final int abc_action_menu_overflow_description = 2131689477;
    public static final int abc_action_mode_done = 2131689478;
    public static final int abc_activity_chooser_view_see_all = 2131689479;
    public static final int abc_activitychooserview_choose_application = 2131689480;
    public static final int abc_capital_off = 2131689481;
    public static final int abc_capital_on = 2131689482;
    public static final int abc_menu_alt_shortcut_label = 2131689483;
    public static final int abc_menu_ctrl_shortcut_label = 2131689484;
    public static final int abc_menu_delete_shortcut_label = 2131689485;
    public static final int abc_menu_enter_shortcut_label = 2131689486;
    public static final int abc_menu_function_shortcut_label = 2131689487;
    public static final int abc_menu_meta_shortcut_label = 2131689488;
    public static final int abc_menu_shift_shortcut_label = 2131689489;
    public static final int abc_menu_space_shortcut_label = 2131689490;
    public static final int abc_menu_sym_shortcut_label = 2131689491;
    public static final int abc_prepend_shortcut_label = 2131689492;
    public static final int abc_search_hint = 2131689493;
    public static final int abc_searchview_description_clear = 2131689494;
    public static final int abc_searchview_description_query = 2131689495;
    public static final int abc_searchview_description_search = 2131689496;
    public static final int abc_searchview_description_submit = 2131689497;
    public static final int abc_searchview_description_voice = 2131689498;
    public static final int abc_shareactionprovider_share_with = 2131689499;
    public static final int abc_shareactionprovider_share_with_application = 2131689500;
    public static final int abc_toolbar_collapse_description = 2131689501;
    /**
     * Gets 2131689514 from the static block, placing it just before all_apps_menu_horizontal_mode
     * (2131689515); no field here uses the values between 2131689501 and 2131689514.
     */
    public static final int all_apps_loading_message;
    public static final int all_apps_menu_horizontal_mode = 2131689515;
    public static final int all_apps_menu_vertical_mode = 2131689516;
    public static final int all_apps_menu_vertical_section = 2131689517;
    public static final int all_apps_no_search_results;
    public static final int all_apps_search_bar_hint = 2131689519;
    public static final int all_apps_search_market_message = 2131689520;
    public static final int all_apps_set_default_desktop_msg = 2131689521;
    public static final int all_apps_set_default_desktop_msg2 = 2131689522;
    public static final int default_scroll_format;
    public static final int dialog_try_again_set_default_desktop_text = 2131689616;
    public static final int disabled_app_label;
    public static final int drawable_factory_class;
    /**
     * 4_4, 5_5 and 6_5 are literals, while 5_4 and 6_4 get 2131689628 and 2131689630 from the
     * static block, so the five grid values run from 2131689627 to 2131689631 without a gap.
     */
    public static final int drawer_portrait_grid_4_4 = 2131689627;
    public static final int drawer_portrait_grid_5_4;
    public static final int drawer_portrait_grid_5_5 = 2131689629;
    public static final int drawer_portrait_grid_6_4;
    public static final int drawer_portrait_grid_6_5 = 2131689631;
    public static final int guide_default_launcher_tip1 = 2131689667;
    public static final int guide_default_launcher_tip2 = 2131689668;
    public static final int guide_set_default_desktop_button_text = 2131689670;
    public static final int guide_set_default_desktop_tip1 = 2131689671;
    public static final int guide_set_default_desktop_tip2 = 2131689672;
    /**
     * Set to 2131689704, between the last guide_ entry (2131689672) and search_menu_title
     * (2131689829).
     */
    public static final int market_search_intent;
    public static final int search_menu_title = 2131689829;
    public static final int status_bar_notification_info_overflow = 2131689891;
    public static final int vivo_set_default_launcher_step1 = 2131689950;
    public static final int vivo_set_default_launcher_step2 = 2131689951;
    public static final int vivo_set_default_launcher_step3 = 2131689952;

    static {
        all_apps_loading_message = 2131689514;
        disabled_app_label = 2131689617;
        all_apps_no_search_results = 2131689518;
        default_scroll_format = 2131689592;
        drawable_factory_class = 2131689626;
        drawer_portrait_grid_5_4 = 2131689628;
        drawer_portrait_grid_6_4 = 2131689630;
        market_search_intent = 2131689704;
    }
}
