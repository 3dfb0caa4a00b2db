/*
 * Drawable resource ids kept as fixed integer literals rather than references to the generated R
 * class, so each value must equal the id the build gives that drawable, or a lookup gets a
 * different resource or none.
 */
package com.app.pinyin.common;

public final class DrawableRes {
    public static final int default_launcher_temp_logo = 2131230891;
    public static final int guide_finger = 2131230977;
    public static final int guide_set_default_background_selector = 2131230978;
    public static final int guide_set_default_desktop_activity_background = 2131230982;
    public static final int guide_set_default_desktop_foreground = 2131230983;
    public static final int guide_set_default_desktop_foreground2 = 2131230984;
    public static final int guide_set_default_desktop_foreground3 = 2131230985;
    public static final int guide_set_default_desktop_scroll_off = 2131230986;
    public static final int guide_set_default_desktop_scroll_on = 2131230987;
    public static final int white_circle_bg = 2131231357;

}
