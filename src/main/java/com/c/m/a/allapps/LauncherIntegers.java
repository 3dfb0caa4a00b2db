/*
 * Names fixed integer identifiers for the drawer's configuration values. Most are constant
 * literals, and five blank finals are filled by the static block with 2131361799, 2131361800,
 * 2131361804, 2131361810 and 2131361812, which fit the list's ascending order.
 */
package com.c.m.a.allapps;

/** Integer resources of the all-apps drawer. */
public final class LauncherIntegers {
    public static final int abc_config_activityDefaultDur = 2131361792;
    public static final int abc_config_activityShortDur = 2131361793;
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int config_allAppsTransitionTime = 2131361797;
    public static final int config_caretAnimationDuration = 2131361798;
    public static final int config_dragOutlineFadeTime;
    public static final int config_dragOutlineMaxAlpha;
    public static final int config_dynamic_grid_overview_icon_zone_percentage;
    public static final int config_overviewTransitionTime = 2131361808;
    public static final int config_tooltipAnimTime = 2131361809;
    public static final int config_workspaceOverviewShrinkPercentage;
    public static final int config_workspaceScrimAlpha = 2131361811;
    public static final int config_workspaceSpringLoadShrinkPercentage;
    public static final int status_bar_notification_info_maxnum = 2131361828;

    static {
        config_dragOutlineFadeTime = 2131361799;
        config_dragOutlineMaxAlpha = 2131361800;
        config_dynamic_grid_overview_icon_zone_percentage = 2131361804;
        config_workspaceOverviewShrinkPercentage = 2131361810;
        config_workspaceSpringLoadShrinkPercentage = 2131361812;
    }
}
