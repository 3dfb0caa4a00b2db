/*
 * Holds a flat table of int constants, each a view id as the class comment says, which other code
 * reads as static fields; the class keeps no state and has no methods. Every field is a public
 * static final int set from a literal, so the compiler copies each value into the classes that use
 * it, and an edit here reaches only code that is compiled again. The constants are listed in
 * character-code order of their names, with capitals and digits sorting before lower case and
 * before an underscore. Their values rise down the list, with gaps between some neighbours.
 */
package com.talsano.theme;

/**
 * View id constants.
 */
public final class IdResources {
    /**
     * No two constants here share a value, because the values strictly increase from first to
     * last. Any set of them can therefore serve as case labels in one switch without a
     * duplicate-label compile error, and that also works because each one is a compile-time
     * constant.
     */
    public static final int CropImageView = 2131296261;
    public static final int CropOverlayView = 2131296262;
    public static final int ImageView_image = 2131296264;
    /**
     * These two upper-case names come after ImageView_image and before every lower-case name
     * because capitals sort before small letters. Their values, 2131296267 and 2131296268, are
     * adjacent, while 2131296265 and 2131296266 are used by no constant here.
     */
    public static final int STYLE_BALL_JUMP = 2131296267;
    public static final int STYLE_BALL_PULSE = 2131296268;
    public static final int accessibility_action_clickable_span = 2131296275;
    /**
     * The numbered actions are ordered as text, not as numbers, so a value cannot be computed from
     * an index. Action_0 is 2131296276, and adding 2 gives 2131296278, which is action_10, not
     * action_2. Code that needs action N must name that constant directly or keep its own
     * index-to-constant table.
     */
    public static final int accessibility_custom_action_0 = 2131296276;
    public static final int accessibility_custom_action_1 = 2131296277;
    /**
     * Action_10 through action_19 follow action_1 directly, since "1" followed by a digit sorts
     * after "1" alone and before "2".
     */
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
    /**
     * Action_2 is 2131296288, eleven above action_1, because the ten names action_10 to action_19
     * sit between them.
     */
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
    /**
     * Action_30 and action_31 come before action_4 for the same text ordering, so action_31
     * (2131296301) is just one below action_4 (2131296302).
     */
    public static final int accessibility_custom_action_30 = 2131296300;
    public static final int accessibility_custom_action_31 = 2131296301;
    public static final int accessibility_custom_action_4 = 2131296302;
    public static final int accessibility_custom_action_5 = 2131296303;
    public static final int accessibility_custom_action_6 = 2131296304;
    public static final int accessibility_custom_action_7 = 2131296305;
    public static final int accessibility_custom_action_8 = 2131296306;
    /**
     * Action_9 ends the numbered run at 2131296307, the highest of the thirty-two action values,
     * even though 31 is the largest suffix.
     */
    public static final int accessibility_custom_action_9 = 2131296307;
    /**
     * The value 2131296308 between action_9 and action_bar belongs to no constant here. A value
     * one above an existing constant is therefore not always another constant in this table.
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
    public static final int activity_chooser_view_content = 2131296328;
    public static final int add = 2131296329;
    public static final int alertTitle = 2131296331;
    public static final int apply_icon = 2131296337;
    public static final int async = 2131296347;
    public static final int back = 2131296349;
    public static final int blocking = 2131296355;
    public static final int body = 2131296357;
    public static final int bottom = 2131296358;
    public static final int bottom_blank = 2131296359;
    public static final int bottom_container = 2131296360;
    public static final int btn_cancel = 2131296362;
    public static final int btn_ok = 2131296363;
    public static final int btn_play_store = 2131296365;
    public static final int buttonLayout = 2131296366;
    public static final int buttonPanel = 2131296367;
    public static final int category_grid = 2131296375;
    public static final int charging_ad_swipe = 2131296393;
    public static final int charging_battery_bg_view = 2131296394;
    public static final int checkbox = 2131296395;
    public static final int checkboxId = 2131296396;
    public static final int checked = 2131296397;
    public static final int chronometer = 2131296401;
    public static final int content = 2131296409;
    public static final int contentPanel = 2131296410;
    public static final int contentView = 2131296411;
    public static final int cover_ad_sponsored = 2131296415;
    public static final int cover_image = 2131296416;
    public static final int croppertype = 2131296417;
    public static final int custom = 2131296419;
    public static final int customPanel = 2131296420;
    public static final int custom_title = 2131296421;
    public static final int decor_content_parent = 2131296428;
    public static final int default_activity_button = 2131296430;
    public static final int delete = 2131296433;
    public static final int description_container = 2131296436;
    public static final int detail_icon_iv = 2131296442;
    public static final int dialog_button = 2131296447;
    public static final int doubleRipple = 2131296457;
    public static final int downId = 2131296458;
    public static final int download = 2131296459;
    public static final int download_root = 2131296460;
    public static final int edit = 2131296465;
    public static final int edit_query = 2131296466;
    public static final int ef = 2131296467;
    public static final int end = 2131296469;
    public static final int expand_activities_button = 2131296478;
    public static final int expanded_menu = 2131296479;
    public static final int fb_ad_action_call = 2131296488;
    public static final int fb_ad_action_call_small = 2131296489;
    public static final int fb_ad_summary_textview = 2131296490;
    public static final int fb_ad_summary_textview_1 = 2131296491;
    public static final int fb_ad_summary_textview_2 = 2131296492;
    public static final int fb_ad_title = 2131296493;
    public static final int fb_ad_viewpager = 2131296494;
    public static final int fb_detail_icon = 2131296495;
    public static final int fb_recommend_container = 2131296496;
    public static final int fb_recommend_parent = 2131296497;
    public static final int fb_summary = 2131296498;
    public static final int finish_icon = 2131296505;
    public static final int fl_root = 2131296509;
    public static final int forever = 2131296518;
    public static final int fragment_container = 2131296519;
    public static final int fresh = 2131296521;
    public static final int grid_view = 2131296532;
    public static final int group_divider = 2131296534;
    public static final int guide_set_default_view = 2131296538;
    public static final int home = 2131296542;
    public static final int hot_icon = 2131296545;
    public static final int ic_love = 2131296547;
    public static final int ic_mine_apply = 2131296548;
    public static final int icon = 2131296549;
    /**
     * The name iconId comes before icon_group because a capital sorts before an underscore. The
     * same rule places listMode before list_item and titleId before title_layout.
     */
    public static final int iconId = 2131296550;
    public static final int icon_group = 2131296555;
    /**
     * The ids image (2131296560), image_view (2131296563) and ImageView_image (2131296264) have
     * similar names but different values, so each refers to a different view.
     */
    public static final int image = 2131296560;
    public static final int image_view = 2131296563;
    public static final int image_zone = 2131296564;
    public static final int indicator_layout = 2131296567;
    public static final int info = 2131296568;
    public static final int italic = 2131296570;
    public static final int item_touch_helper_previous_elevation = 2131296573;
    public static final int iv_back = 2131296576;
    public static final int iv_background = 2131296577;
    public static final int iv_finger = 2131296583;
    public static final int iv_foreground = 2131296584;
    public static final int iv_new_theme_delete = 2131296593;
    public static final int iv_preview = 2131296595;
    public static final int iv_theme_filter_no_result = 2131296607;
    public static final int iv_theme_label_filter = 2131296608;
    public static final int latter = 2131296620;
    public static final int left = 2131296622;
    public static final int line1 = 2131296623;
    public static final int line3 = 2131296624;
    /**
     * Here listMode takes 2131296626 and list_item takes 2131296632, with the five values between
     * them belonging to no constant.
     */
    public static final int listMode = 2131296626;
    public static final int list_item = 2131296632;
    public static final int ll_bottom = 2131296640;
    public static final int ll_center = 2131296642;
    public static final int ll_label = 2131296653;
    public static final int ll_new_theme_activity = 2131296656;
    public static final int ll_root = 2131296662;
    public static final int ll_theme_filter_no_result = 2131296670;
    public static final int ll_views = 2131296677;
    public static final int ll_vivo = 2131296678;
    public static final int local_wallpaper_choose_item = 2131296685;
    public static final int local_wallpaper_item = 2131296686;
    public static final int lock_ad = 2131296688;
    public static final int lock_battery = 2131296689;
    public static final int lock_battery_lightning = 2131296690;
    public static final int lock_bubbles = 2131296691;
    public static final int lock_charging_model = 2131296692;
    public static final int lock_continuous = 2131296693;
    public static final int lock_continuous_bar = 2131296694;
    public static final int lock_hour = 2131296695;
    public static final int lock_level = 2131296696;
    public static final int lock_menu = 2131296697;
    public static final int lock_speed = 2131296698;
    public static final int lock_speed_bar = 2131296699;
    public static final int lock_trickle = 2131296700;
    public static final int lock_year = 2131296701;
    public static final int material_background = 2131296711;
    public static final int message = 2131296716;
    public static final int message_content_view = 2131296717;
    public static final int mine_tab = 2131296720;
    public static final int mine_theme_item = 2131296721;
    public static final int mine_theme_name = 2131296722;
    public static final int mine_theme_pic = 2131296723;
    public static final int multiply = 2131296757;
    public static final int native_privacy_information_icon_image = 2131296758;
    public static final int new_icon = 2131296762;
    public static final int none = 2131296766;
    public static final int normal = 2131296767;
    public static final int notification_background = 2131296768;
    public static final int notification_main_column = 2131296769;
    public static final int notification_main_column_container = 2131296770;
    public static final int off = 2131296771;
    public static final int on = 2131296772;
    public static final int onTouch = 2131296773;
    public static final int open = 2131296774;
    public static final int parentPanel = 2131296782;
    public static final int pb_load = 2131296790;
    public static final int photo_grid = 2131296794;
    public static final int pick_item = 2131296795;
    public static final int pop_filter_bottom = 2131296802;
    public static final int pop_filter_bottom_cancel = 2131296803;
    public static final int pop_filter_bottom_confirm = 2131296804;
    public static final int pop_filter_color = 2131296805;
    public static final int pop_filter_color_fl = 2131296806;
    public static final int pop_filter_color_title = 2131296807;
    public static final int pop_filter_life = 2131296808;
    public static final int pop_filter_life_fl = 2131296809;
    public static final int pop_filter_life_title = 2131296810;
    public static final int pop_filter_shape = 2131296811;
    public static final int pop_filter_shape_fl = 2131296812;
    public static final int pop_filter_shape_title = 2131296813;
    public static final int pop_filter_style = 2131296814;
    public static final int pop_filter_style_fl = 2131296815;
    public static final int pop_filter_style_title = 2131296816;
    public static final int progressBar1 = 2131296818;
    public static final int progress_circular = 2131296819;
    public static final int progress_horizontal = 2131296820;
    public static final int prompt = 2131296821;
    public static final int radio = 2131296825;
    public static final int radio_group = 2131296826;
    public static final int rate = 2131296828;
    public static final int rate_background = 2131296829;
    public static final int rate_msg = 2131296830;
    public static final int rate_title = 2131296831;
    public static final int rectangle = 2131296833;
    public static final int recyclerview = 2131296834;
    public static final int relative = 2131296835;
    public static final int right = 2131296839;
    public static final int right_icon = 2131296840;
    public static final int right_side = 2131296841;
    public static final int rl_new_theme_label_item = 2131296864;
    public static final int root_view = 2131296885;
    public static final int rv_theme_label = 2131296890;
    public static final int screen = 2131296896;
    /**
     * The names run scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_type, scroll_view
     * because capitals sort before the underscore.
     */
    public static final int scrollIndicatorDown = 2131296898;
    public static final int scrollIndicatorUp = 2131296899;
    /**
     * The ids scrollView (2131296900) and scroll_view (2131296902) differ only in spelling style
     * but hold different values, so using one in place of the other refers to a different view.
     */
    public static final int scrollView = 2131296900;
    public static final int scroll_type = 2131296901;
    public static final int scroll_view = 2131296902;
    public static final int search_badge = 2131296904;
    public static final int search_bar = 2131296905;
    public static final int search_button = 2131296907;
    public static final int search_close_btn = 2131296908;
    public static final int search_edit_frame = 2131296911;
    public static final int search_go_btn = 2131296913;
    public static final int search_mag_icon = 2131296914;
    public static final int search_plate = 2131296916;
    public static final int search_src_text = 2131296917;
    public static final int search_voice_btn = 2131296918;
    public static final int select_dialog_listview = 2131296919;
    public static final int set_wallpager_bg = 2131296923;
    public static final int set_wallpager_toolbar = 2131296924;
    public static final int set_wallpaper_largeImageview = 2131296925;
    public static final int shortcut = 2131296935;
    public static final int simpleRipple = 2131296940;
    public static final int slide_button = 2131296944;
    public static final int spacer = 2131296951;
    public static final int split_action_bar = 2131296952;
    public static final int sponsored = 2131296953;
    public static final int src_atop = 2131296957;
    public static final int src_in = 2131296958;
    public static final int src_over = 2131296959;
    public static final int start = 2131296961;
    public static final int static_type = 2131296965;
    public static final int submenuarrow = 2131296969;
    public static final int submit_area = 2131296970;
    public static final int summaryId = 2131296971;
    public static final int tabMode = 2131296974;
    public static final int tag_accessibility_actions = 2131296975;
    public static final int tag_accessibility_clickable_spans = 2131296976;
    public static final int tag_accessibility_heading = 2131296977;
    public static final int tag_accessibility_pane_title = 2131296978;
    public static final int tag_screen_reader_focusable = 2131296979;
    public static final int tag_transition_group = 2131296980;
    public static final int tag_unhandled_key_event_manager = 2131296981;
    public static final int tag_unhandled_key_listeners = 2131296982;
    /**
     * The ids text (2131296990), text2 (2131296991) and textview (2131297003) are separate values.
     * The two textSpacer constants sort between text2 and textview because a capital S comes
     * before a small v.
     */
    public static final int text = 2131296990;
    public static final int text2 = 2131296991;
    public static final int textSpacerNoButtons = 2131296993;
    public static final int textSpacerNoTitle = 2131296994;
    public static final int textview = 2131297003;
    public static final int theme_category_name = 2131297004;
    public static final int theme_category_pic = 2131297005;
    public static final int theme_download_button = 2131297006;
    public static final int theme_like = 2131297007;
    public static final int theme_like_icon = 2131297008;
    public static final int theme_like_num = 2131297009;
    public static final int theme_name = 2131297010;
    public static final int theme_pic = 2131297011;
    public static final int theme_pic_container = 2131297012;
    public static final int theme_scroll_item = 2131297013;
    public static final int theme_sort = 2131297014;
    public static final int theme_tab = 2131297015;
    public static final int theme_tab_rv = 2131297016;
    public static final int thumbnail = 2131297023;
    public static final int time = 2131297026;
    /**
     * The title group runs from 2131297027 to 2131297032. The bare name title sorts first, then
     * the camel-case names, then the underscore names.
     */
    public static final int title = 2131297027;
    public static final int titleDividerNoCustom = 2131297028;
    public static final int titleFrame = 2131297029;
    public static final int titleId = 2131297030;
    public static final int title_layout = 2131297031;
    public static final int title_template = 2131297032;
    public static final int toolbar = 2131297033;
    public static final int toolbar_divider = 2131297034;
    public static final int top = 2131297037;
    public static final int topPanel = 2131297038;
    public static final int tv_continuous = 2131297056;
    public static final int tv_got_it = 2131297067;
    public static final int tv_load_dialog = 2131297071;
    public static final int tv_new_theme_label = 2131297075;
    public static final int tv_page_empty = 2131297078;
    public static final int tv_set_wallpager_back = 2131297087;
    public static final int tv_views = 2131297097;
    public static final int unchecked = 2131297103;
    public static final int uniform = 2131297104;
    public static final int up = 2131297108;
    public static final int video_view = 2131297114;
    public static final int viewpage = 2131297116;
    public static final int vp = 2131297120;
    /**
     * The digit 3 sorts before the underscore, so wallpaper3d_button opens the wallpaper group at
     * 2131297122, and the names continue with wallpaper_ entries.
     */
    public static final int wallpaper3d_button = 2131297122;
    public static final int wallpaper_category_name = 2131297123;
    public static final int wallpaper_category_pic = 2131297124;
    public static final int wallpaper_each_category_title = 2131297125;
    public static final int wallpaper_each_category_title_icon = 2131297126;
    public static final int wallpaper_each_category_title_text = 2131297127;
    public static final int wallpaper_item_category_name = 2131297128;
    public static final int wallpaper_item_grid = 2131297129;
    public static final int wallpaper_item_list = 2131297130;
    public static final int wallpaper_name = 2131297131;
    /**
     * The name wallpaper_tab comes before wallpaperitem and wallpaperset because the underscore
     * sorts before the small letters i and s.
     */
    public static final int wallpaper_tab = 2131297133;
    public static final int wallpaperitem = 2131297134;
    public static final int wallpaperset = 2131297135;
    public static final int watting = 2131297136;
    /**
     * With 2131297146, wrap_content holds the highest value in the table, and 2131296261 on
     * CropImageView holds the lowest.
     */
    public static final int wrap_content = 2131297146;
}
