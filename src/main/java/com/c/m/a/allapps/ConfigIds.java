/*
 * Holds integer IDs of boolean configuration resources. Three are assigned in a static
 * initializer, so they are not compile-time constants and cannot be used as switch case labels.
 */
package com.c.m.a.allapps;

/**
 * 布尔配置资源的 ID。
 */
public final class ConfigIds {

    public static final int abc_action_bar_embed_tabs = 0x7f050000;

    public static final int abc_allow_stacked_button_bar = 0x7f050001;

    public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;

    public static final int allow_rotation = 0x7f050003;

    public static final int config_largeHeap = 0x7f050004;

    public static final int hotseat_transpose_layout_with_orientation;

    public static final int is_large_tablet;

    public static final int is_tablet;

    static {
        hotseat_transpose_layout_with_orientation = 0x7f050005;
        is_large_tablet = 0x7f050006;
        is_tablet = 0x7f050007;
    }
}
