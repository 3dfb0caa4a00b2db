/*
 * Copies style resource ids from the app's R class for the all-apps drawer. The _Dark entry is a
 * separate style id beside its plain one.
 */
package com.c.m.a.allapps;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Style resources of the all-apps drawer. */
public final class Styles {
    public static final int AllAppsEmptySearchBackground = R.style.AllAppsEmptySearchBackground;
    public static final int AllAppsEmptySearchBackground_Dark = R.style.AllAppsEmptySearchBackground_Dark;
    public static final int popupWindowAnim = R.style.popupWindowAnim;
}
