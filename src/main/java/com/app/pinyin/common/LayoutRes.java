/*
 * Layout resource ids as fixed literals, which must equal the ids the build assigns.
 */
package com.app.pinyin.common;

public final class LayoutRes {
    public static final int activity_guide_set_default = 2131492894;
    public static final int activity_guide_set_default_selector = 2131492895;
    public static final int guide_set_default_anim_view = 2131492939;
    public static final int vivo_set_default_desktop_view = 2131493101;
}
