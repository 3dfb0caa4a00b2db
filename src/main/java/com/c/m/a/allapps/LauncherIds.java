/*
 * Maps names used by the all-apps drawer code to fixed integer identifiers, held as public static
 * final ints. Most fields take a literal at declaration, which makes them constant variables whose
 * values are copied into any code that reads them. The blank finals are filled once by the static
 * block when the class is initialized, and apps_customize_layout copies its value from R.id.
 * Entries sit in name order, and their values, whether literal or set in the static block, rise in
 * that same order across the class.
 */
package com.c.m.a.allapps;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** View id resources of the all-apps drawer. */
public final class LauncherIds {
    /**
     * Because this value is a literal, the field is a constant expression: it can label a switch
     * case or fill an annotation value, and reading it does not run this class's static
     * initializer. A changed literal reaches callers only when they are rebuilt, since each holds
     * its own copy.
     */
    public static final int accessibility_action_clickable_span = 2131296275;
    /**
     * The accessibility_custom_action entries sort by name as text, so _10 to _19 come between _1
     * and _2. Values follow that text order, giving _2 the value 2131296288 rather than
     * 2131296278, so an entry's value cannot be worked out from its suffix.
     */
    public static final int accessibility_custom_action_0 = 2131296276;
    public static final int accessibility_custom_action_1 = 2131296277;
    public static final int accessibility_custom_action_10 = 2131296278;
    public static final int accessibility_custom_action_11 = 2131296279;
    public static final int accessibility_custom_action_12 = 2131296280;
    public static final int accessibility_custom_action_13 = 2131296281;
    public static final int accessibility_custom_action_14 = 2131296282;
    public static final int accessibility_custom_action_15 = 2131296283;
    public static final int accessibility_custom_action_16 = 2131296284;
    public static final int accessibility_custom_action_17 = 2131296285;
    public static final int accessibility_custom_action_18 = 2131296286;
    public static final int accessibility_custom_action_19 = 2131296287;
    public static final int accessibility_custom_action_2 = 2131296288;
    public static final int accessibility_custom_action_20 = 2131296289;
    public static final int accessibility_custom_action_21 = 2131296290;
    public static final int accessibility_custom_action_22 = 2131296291;
    public static final int accessibility_custom_action_23 = 2131296292;
    public static final int accessibility_custom_action_24 = 2131296293;
    public static final int accessibility_custom_action_25 = 2131296294;
    public static final int accessibility_custom_action_26 = 2131296295;
    public static final int accessibility_custom_action_27 = 2131296296;
    public static final int accessibility_custom_action_28 = 2131296297;
    public static final int accessibility_custom_action_29 = 2131296298;
    public static final int accessibility_custom_action_3 = 2131296299;
    public static final int accessibility_custom_action_30 = 2131296300;
    public static final int accessibility_custom_action_31 = 2131296301;
    public static final int accessibility_custom_action_4 = 2131296302;
    public static final int accessibility_custom_action_5 = 2131296303;
    public static final int accessibility_custom_action_6 = 2131296304;
    public static final int accessibility_custom_action_7 = 2131296305;
    public static final int accessibility_custom_action_8 = 2131296306;
    public static final int accessibility_custom_action_9 = 2131296307;
    /**
     * The 32 custom-action entries, suffixes 0 through 31, fill 2131296276 to 2131296307 with no
     * gaps; action_bar then skips to 2131296309.
     */
    public static final int action_bar = 2131296309;
    public static final int action_bar_activity_content = 2131296310;
    public static final int action_bar_container = 2131296311;
    public static final int action_bar_root = 2131296312;
    public static final int action_bar_spinner = 2131296313;
    public static final int action_bar_subtitle = 2131296314;
    public static final int action_bar_title = 2131296315;
    public static final int action_container = 2131296316;
    public static final int action_context_bar = 2131296317;
    public static final int action_divider = 2131296318;
    public static final int action_image = 2131296319;
    public static final int action_menu_divider = 2131296320;
    public static final int action_menu_presenter = 2131296321;
    public static final int action_mode_bar = 2131296322;
    public static final int action_mode_bar_stub = 2131296323;
    public static final int action_mode_close_button = 2131296324;
    public static final int action_text = 2131296325;
    public static final int actions = 2131296326;
    /**
     * A blank final: it has no value here, so the static block must assign it exactly once or the
     * class will not compile. It is not a constant expression, so it cannot label a switch case,
     * and the first read of it runs the static block. Its value 2131296327 falls between actions
     * and activity_chooser_view_content, keeping the ascending order.
     */
    public static final int active;
    public static final int activity_chooser_view_content = 2131296328;
    public static final int add = 2131296329;
    public static final int alertTitle = 2131296331;
    public static final int all_apps = 2131296333;
    /**
     * Every field from here to apps_list_view except apps_customize_layout is a blank final; the
     * static block gives them 2131296334, 2131296338, 2131296339, 2131296340, 2131296341 and
     * 2131296344, which slot between all_apps (2131296333) and apps_view (2131296346).
     */
    public static final int all_apps_fast_scroller;
    public static final int apps_customize_content;
    /**
     * The only field whose value comes from R.id rather than from a literal or the static block,
     * so it carries whatever that resource table assigns. Whether it can label a switch case
     * depends on whether the R.id field is itself a constant.
     */
    public static final int apps_customize_layout = R.id.apps_customize_layout;
    public static final int apps_customize_page_indicator;
    public static final int apps_customize_pane;
    public static final int apps_customize_pane_content;
    public static final int apps_list_view;
    public static final int apps_view = 2131296346;
    public static final int async = 2131296347;
    public static final int blocking = 2131296355;
    public static final int bottom = 2131296358;
    public static final int buttonPanel = 2131296367;
    /**
     * Set by the static block to 2131296388, which lies between buttonPanel (2131296367) and
     * checkbox (2131296395).
     */
    public static final int cell_layout_jail_id;
    public static final int checkbox = 2131296395;
    public static final int checked = 2131296397;
    public static final int chronometer = 2131296401;
    public static final int content = 2131296409;
    public static final int contentPanel = 2131296410;
    public static final int custom = 2131296419;
    public static final int customPanel = 2131296420;
    public static final int decor_content_parent = 2131296428;
    public static final int default_activity_button = 2131296430;
    public static final int dialog_button = 2131296447;
    /**
     * Distinct from group_divider and loadedDivider; each of these names has its own value,
     * 2131296455 here, so they are not interchangeable.
     */
    public static final int divider;
    public static final int edit_query = 2131296466;
    public static final int empty_text = 2131296468;
    public static final int end = 2131296469;
    public static final int expand_activities_button = 2131296478;
    public static final int expanded_menu = 2131296479;
    /**
     * fast_scroller and fast_scroller_popup take the consecutive values 2131296486 and 2131296487
     * and are separate from all_apps_fast_scroller (2131296334).
     */
    public static final int fast_scroller;
    public static final int fast_scroller_popup;
    public static final int fl_root = 2131296509;
    public static final int folder = 2131296510;
    public static final int forever = 2131296518;
    public static final int group_divider = 2131296534;
    public static final int guide_set_default_view = 2131296538;
    public static final int home = 2131296542;
    public static final int hotseat = 2131296546;
    public static final int icon = 2131296549;
    public static final int icon_group = 2131296555;
    public static final int image = 2131296560;
    /**
     * inactive (2131296566) and active (2131296327) are far apart in value, matching their places
     * in the name order rather than their pairing.
     */
    public static final int inactive;
    public static final int info = 2131296568;
    public static final int italic = 2131296570;
    public static final int item_touch_helper_previous_elevation = 2131296573;
    /**
     * The iv_ entries interleave blank finals with literals such as iv_background and iv_finger.
     * Whether a field is literal or set in the static block says nothing about its place, and
     * values still rise from 2131296575 for iv_all_apps_menu to 2131296612 for
     * iv_vertical_section.
     */
    public static final int iv_all_apps_menu;
    public static final int iv_background = 2131296577;
    public static final int iv_close;
    public static final int iv_finger = 2131296583;
    public static final int iv_foreground = 2131296584;
    public static final int iv_horizontal;
    public static final int iv_icon;
    public static final int iv_setting;
    public static final int iv_vertical;
    public static final int iv_vertical_section;
    public static final int left = 2131296622;
    public static final int line1 = 2131296623;
    public static final int line3 = 2131296624;
    public static final int listMode = 2131296626;
    public static final int list_item = 2131296632;
    public static final int ll_center = 2131296642;
    /**
     * ll_content, ll_horizontal, ll_vertical and ll_vertical_section are set in the static block
     * to 2131296644, 2131296651, 2131296675 and 2131296676, around the literal ll_center, ll_root
     * and ll_vivo.
     */
    public static final int ll_content;
    public static final int ll_horizontal;
    public static final int ll_root = 2131296662;
    public static final int ll_vertical;
    public static final int ll_vertical_section;
    public static final int ll_vivo = 2131296678;
    /**
     * loadedDivider (2131296683) comes before loadingProgressBar (2131296684) because after the
     * shared prefix "load", 'e' sorts before 'i'.
     */
    public static final int loadedDivider;
    public static final int loadingProgressBar;
    public static final int main_content;
    public static final int message = 2131296716;
    public static final int multiply = 2131296757;
    public static final int nav_bar_bg;
    public static final int none = 2131296766;
    public static final int normal = 2131296767;
    public static final int notification_background = 2131296768;
    public static final int notification_main_column = 2131296769;
    public static final int notification_main_column_container = 2131296770;
    public static final int off = 2131296771;
    public static final int on = 2131296772;
    public static final int parentPanel = 2131296782;
    public static final int progress_circular = 2131296819;
    public static final int progress_horizontal = 2131296820;
    public static final int radio = 2131296825;
    public static final int reveal_view;
    public static final int right = 2131296839;
    public static final int right_icon = 2131296840;
    public static final int right_side = 2131296841;
    public static final int rl_content;
    public static final int ruler_view;
    public static final int screen = 2131296896;
    public static final int scrollIndicatorDown = 2131296898;
    public static final int scrollIndicatorUp = 2131296899;
    public static final int scrollView = 2131296900;
    public static final int search_badge = 2131296904;
    public static final int search_bar = 2131296905;
    /**
     * search_box_input (2131296906), search_container_all_apps (2131296909), search_divider
     * (2131296910) and search_market_text (2131296915) fill the gaps between the literal search_
     * values around them.
     */
    public static final int search_box_input;
    public static final int search_button = 2131296907;
    public static final int search_close_btn = 2131296908;
    public static final int search_container_all_apps;
    public static final int search_divider;
    public static final int search_edit_frame = 2131296911;
    public static final int search_go_btn = 2131296913;
    public static final int search_mag_icon = 2131296914;
    public static final int search_market_text;
    public static final int search_plate = 2131296916;
    public static final int search_src_text = 2131296917;
    public static final int search_voice_btn = 2131296918;
    public static final int select_dialog_listview = 2131296919;
    public static final int shortcut = 2131296935;
    public static final int shortcut_popup = 2131296936;
    public static final int spacer = 2131296951;
    public static final int split_action_bar = 2131296952;
    /**
     * Sits by name between split_action_bar and src_atop, and its static-block value 2131296956
     * keeps that same place numerically.
     */
    public static final int spring_animation_tag;
    public static final int src_atop = 2131296957;
    public static final int src_in = 2131296958;
    public static final int src_over = 2131296959;
    public static final int start = 2131296961;
    public static final int status_bar_bg;
    public static final int submenuarrow = 2131296969;
    public static final int submit_area = 2131296970;
    public static final int tabMode = 2131296974;
    public static final int tag_accessibility_actions = 2131296975;
    public static final int tag_accessibility_clickable_spans = 2131296976;
    public static final int tag_accessibility_heading = 2131296977;
    public static final int tag_accessibility_pane_title = 2131296978;
    public static final int tag_screen_reader_focusable = 2131296979;
    public static final int tag_transition_group = 2131296980;
    public static final int tag_unhandled_key_event_manager = 2131296981;
    public static final int tag_unhandled_key_listeners = 2131296982;
    public static final int text = 2131296990;
    public static final int text2 = 2131296991;
    public static final int textSpacerNoButtons = 2131296993;
    public static final int textSpacerNoTitle = 2131296994;
    public static final int time = 2131297026;
    public static final int title = 2131297027;
    public static final int titleDividerNoCustom = 2131297028;
    public static final int title_template = 2131297032;
    public static final int top = 2131297037;
    public static final int topPanel = 2131297038;
    public static final int tv_got_it = 2131297067;
    /**
     * The msg and msg2 pair take consecutive values 2131297085 and 2131297086, as do tv_vertical
     * and tv_vertical_section with 2131297095 and 2131297096.
     */
    public static final int tv_horizontal;
    public static final int tv_set_default_desktop_msg;
    public static final int tv_set_default_desktop_msg2;
    public static final int tv_vertical;
    public static final int tv_vertical_section;
    public static final int unchecked = 2131297103;
    public static final int uniform = 2131297104;
    public static final int up = 2131297108;
    public static final int widget_section = 2131297142;
    public static final int workspace = 2131297144;
    /**
     * wrap_content holds the largest value in the class, 2131297146, in keeping with its last
     * place in the name order.
     */
    public static final int wrap_content = 2131297146;

    static {
        // Runs once when the class is first initialized, for example on the first read of any
        // blank final; reading only literal fields does not run it. Assignments follow an order of
        // their own, but each right side is a literal that reads no other field, so reordering
        // them changes no value.
        cell_layout_jail_id = 2131296388;
        apps_customize_pane = 2131296340;
        apps_customize_content = 2131296338;
        apps_customize_pane_content = 2131296341;
        apps_customize_page_indicator = 2131296339;
        all_apps_fast_scroller = 2131296334;
        fast_scroller = 2131296486;
        fast_scroller_popup = 2131296487;
        apps_list_view = 2131296344;
        active = 2131296327;
        inactive = 2131296566;
        main_content = 2131296705;
        ruler_view = 2131296888;
        status_bar_bg = 2131296966;
        nav_bar_bg = 2131296759;
        reveal_view = 2131296838;
        search_box_input = 2131296906;
        search_container_all_apps = 2131296909;
        search_divider = 2131296910;
        search_market_text = 2131296915;
        iv_all_apps_menu = 2131296575;
        iv_close = 2131296579;
        iv_horizontal = 2131296589;
        iv_icon = 2131296590;
        iv_setting = 2131296604;
        iv_vertical = 2131296611;
        iv_vertical_section = 2131296612;
        ll_content = 2131296644;
        ll_horizontal = 2131296651;
        ll_vertical = 2131296675;
        ll_vertical_section = 2131296676;
        rl_content = 2131296848;
        spring_animation_tag = 2131296956;
        tv_horizontal = 2131297069;
        // All 41 blank finals declared above are assigned exactly once in this block, so divider,
        // loadingProgressBar and loadedDivider are grouped here although they are declared far
        // apart.
        divider = 2131296455;
        loadingProgressBar = 2131296684;
        loadedDivider = 2131296683;
        tv_set_default_desktop_msg = 2131297085;
        tv_set_default_desktop_msg2 = 2131297086;
        tv_vertical = 2131297095;
        tv_vertical_section = 2131297096;
    }
}
