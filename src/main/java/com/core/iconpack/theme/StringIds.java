/*
 * Gives a fixed int value to each of a list of string keys, one public static final int per key,
 * and holds nothing else: there are no methods, no mutable state and no order of calls to keep.
 * The values rise strictly from the first field to the last, so no two keys share a value. Related
 * keys sit together in runs, such as the abc_ keys, the theme-name keys, the play_ tab keys and
 * the theme_ action keys.
 */
package com.core.iconpack.theme;

/**
 * The class is final and declares no constructor, so it cannot be subclassed but Java still
 * supplies a default public constructor; an instance would carry no data because every field is
 * static. Each field is a constant int set from a literal, so javac copies the value into every
 * class that reads it, and a changed value only reaches callers that are recompiled.
 */
public final class StringIds {
    /**
     * The 27 abc_ keys from here through abc_toolbar_collapse_description take consecutive values,
     * 2131689475 to 2131689501, with no gap; the next key, action_settings, jumps to 2131689508.
     */
    public static final int abc_action_bar_home_description=2131689475;

    public static final int abc_action_bar_up_description=2131689476;

    public static final int abc_action_menu_overflow_description=2131689477;

    public static final int abc_action_mode_done=2131689478;

    public static final int abc_activity_chooser_view_see_all=2131689479;

    public static final int abc_activitychooserview_choose_application=2131689480;

    public static final int abc_capital_off=2131689481;

    public static final int abc_capital_on=2131689482;

    public static final int abc_menu_alt_shortcut_label=2131689483;

    public static final int abc_menu_ctrl_shortcut_label=2131689484;

    public static final int abc_menu_delete_shortcut_label=2131689485;

    public static final int abc_menu_enter_shortcut_label=2131689486;

    public static final int abc_menu_function_shortcut_label=2131689487;

    public static final int abc_menu_meta_shortcut_label=2131689488;

    public static final int abc_menu_shift_shortcut_label=2131689489;

    public static final int abc_menu_space_shortcut_label=2131689490;

    public static final int abc_menu_sym_shortcut_label=2131689491;

    public static final int abc_prepend_shortcut_label=2131689492;

    public static final int abc_search_hint=2131689493;

    public static final int abc_searchview_description_clear=2131689494;

    public static final int abc_searchview_description_query=2131689495;

    public static final int abc_searchview_description_search=2131689496;

    public static final int abc_searchview_description_submit=2131689497;

    public static final int abc_searchview_description_voice=2131689498;

    public static final int abc_shareactionprovider_share_with=2131689499;

    public static final int abc_shareactionprovider_share_with_application=2131689500;

    public static final int abc_toolbar_collapse_description=2131689501;

    public static final int action_settings=2131689508;

    /**
     * The twelve theme-name keys from android_8_theme to android_o_theme are again consecutive,
     * 2131689523 up to 2131689534, and app_name follows after a gap of two.
     */
    public static final int android_8_theme=2131689523;

    public static final int android_S8_theme=2131689524;

    public static final int android_S8_theme_unity=2131689525;

    public static final int android_color_theme=2131689526;

    public static final int android_n_theme=2131689527;

    public static final int android_o_ios_theme=2131689528;

    public static final int android_o_round_theme=2131689529;

    public static final int android_o_s8_theme=2131689530;

    public static final int android_o_s8_unity_theme=2131689531;

    public static final int android_o_square_theme=2131689532;

    public static final int android_o_teardrop_theme=2131689533;

    public static final int android_o_theme=2131689534;

    public static final int app_name=2131689536;

    public static final int applying_theme=2131689538;

    public static final int battery_level=2131689543;

    /**
     * The five charging keys take five consecutive values, 2131689556 to 2131689560, in the order
     * they are declared.
     */
    public static final int charging=2131689556;

    public static final int charging_ad_delete=2131689557;

    public static final int charging_ad_open=2131689558;

    public static final int charging_disable=2131689559;

    public static final int charging_screen=2131689560;

    public static final int click_to_download=2131689563;

    /**
     * The five download keys likewise run without gaps, from 2131689620 to 2131689624.
     */
    public static final int download=2131689620;

    public static final int download_complete=2131689621;

    public static final int download_existed=2131689622;

    public static final int download_success=2131689623;

    public static final int download_theme_dialog_message=2131689624;

    public static final int error=2131689642;

    public static final int error_can_t_load_photo=2131689643;

    public static final int error_set_wallpaper_fail=2131689645;

    public static final int first_set=2131689657;

    public static final int got_it=2131689665;

    public static final int guide_default_launcher_tip1=2131689667;

    public static final int guide_default_launcher_tip2=2131689668;

    public static final int guide_set_default_desktop_button_text=2131689670;

    public static final int guide_set_default_desktop_tip1=2131689671;

    public static final int guide_set_default_desktop_tip2=2131689672;

    public static final int hello_blank_fragment=2131689673;

    public static final int install_theme_toast=2131689683;

    /**
     * The five live_wallpaper keys take consecutive values 2131689693 to 2131689697 in declaration
     * order.
     */
    public static final int live_wallpaper_bezier_clock=2131689693;

    public static final int live_wallpaper_gradient=2131689694;

    public static final int live_wallpaper_hypno_clock=2131689695;

    public static final int live_wallpaper_video=2131689696;

    public static final int live_wallpaper_wave=2131689697;

    public static final int native_theme=2131689757;

    public static final int network_error=2131689763;

    public static final int network_unavailable=2131689764;

    public static final int new_theme_filter_empty=2131689766;

    public static final int no_google_play_toast=2131689769;

    public static final int not_scroll=2131689770;

    public static final int opening_please_wait_=2131689774;

    /**
     * From play_mine_tab_title to play_wallpaper_tab_wallpaper the ten play_ keys sit on
     * consecutive values, 2131689786 to 2131689795.
     */
    public static final int play_mine_tab_title=2131689786;

    public static final int play_photo_album=2131689787;

    public static final int play_theme_tab_title=2131689788;

    public static final int play_wallpaper_tab_categories=2131689789;

    public static final int play_wallpaper_tab_iconpack=2131689790;

    public static final int play_wallpaper_tab_latest=2131689791;

    public static final int play_wallpaper_tab_live_wallpaper=2131689792;

    public static final int play_wallpaper_tab_theme=2131689793;

    public static final int play_wallpaper_tab_title=2131689794;

    public static final int play_wallpaper_tab_wallpaper=2131689795;

    public static final int pref_icon_theme_title=2131689798;

    public static final int premium_dialog_playstore=2131689805;

    public static final int remainder=2131689813;

    public static final int search_menu_title=2131689829;

    public static final int second_set=2131689830;

    public static final int set_to_wallpaper=2131689844;

    public static final int set_wallpaper_success=2131689846;

    public static final int sponsored=2131689887;

    public static final int status_bar_notification_info_overflow=2131689891;

    public static final int theme=2131689895;

    /**
     * From theme_apply through theme_uninstall runs the longest unbroken block, seventeen keys
     * from 2131689897 to 2131689913; theme itself sits two below the start of it.
     */
    public static final int theme_apply=2131689897;

    public static final int theme_categories_tab_name=2131689898;

    public static final int theme_installed_tab_name=2131689899;

    public static final int theme_latest_tab_name=2131689900;

    public static final int theme_lib_cancel=2131689901;

    public static final int theme_lib_delete=2131689902;

    public static final int theme_lib_message_delete_wallpaper=2131689903;

    public static final int theme_online_tab_name=2131689904;

    public static final int theme_page_empty=2131689905;

    public static final int theme_rate=2131689906;

    public static final int theme_request_permission_toast=2131689907;

    public static final int theme_share=2131689908;

    public static final int theme_share_message=2131689909;

    public static final int theme_share_subjuct=2131689910;

    public static final int theme_sort=2131689911;

    public static final int theme_store=2131689912;

    public static final int theme_uninstall=2131689913;

    public static final int video_error=2131689949;

    /**
     * The numbered vivo steps get consecutive values in the same order as their suffixes,
     * 2131689950 for step1 up to 2131689952 for step3.
     */
    public static final int vivo_set_default_launcher_step1=2131689950;

    public static final int vivo_set_default_launcher_step2=2131689951;

    public static final int vivo_set_default_launcher_step3=2131689952;

    public static final int wallpaper_instructions=2131689954;

    /**
     * The three which_wallpaper_option keys are consecutive, 2131689956 to 2131689958, in the
     * order home screen, both screens, lock screen.
     */
    public static final int which_wallpaper_option_home_screen=2131689956;

    public static final int which_wallpaper_option_home_screen_and_lock_screen=2131689957;

    public static final int which_wallpaper_option_lock_screen=2131689958;

    /**
     * This key holds the largest value, so the whole set spans 2131689475 to 2131689971, with many
     * unused values between the runs.
     */
    public static final int yeah_302_fail=2131689971;
}
