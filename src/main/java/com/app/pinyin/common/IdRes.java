/*
 * View ids: the first six follow the generated R class, while the rest are fixed literals that
 * must equal the ids the build assigns.
 */
package com.app.pinyin.common;

import com.mivorix.computer.pc.launcher.win10.theme.R;

public final class IdRes {
    public static final int default_launcher_container_1 = R.id.default_launcher_container_1;
    public static final int default_launcher_logo = R.id.default_launcher_logo;
    public static final int default_launcher_tap_1 = R.id.default_launcher_tap_1;
    public static final int default_launcher_tap_1_tv = R.id.default_launcher_tap_1_tv;
    public static final int default_launcher_tap_2 = R.id.default_launcher_tap_2;
    public static final int iv_logo = R.id.iv_logo;
    /**
     * From here on each id is a literal, so it does not follow changes to the generated R values.
     */
    public static final int fl_root = 2131296509;
    public static final int guide_set_default_view = 2131296538;
    public static final int iv_background = 2131296577;
    public static final int iv_finger = 2131296583;
    public static final int iv_foreground = 2131296584;
    public static final int ll_center = 2131296642;
    public static final int ll_root = 2131296662;
    public static final int ll_vivo = 2131296678;
    public static final int tv_got_it = 2131297067;

}
