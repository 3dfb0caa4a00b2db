/*
 * Gives code in this package names for the store's style resources, each holding the id of the R
 * style of the same name.
 */
package com.talsano.theme;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Style resources of the theme and wallpaper store. */
public final class StyleResIds {
    /**
     * Sorted in ASCII order, so capitalised names come before animTranslate.
     */
    public static final int CustomAlertDialog = R.style.CustomAlertDialog;
    public static final int HoloLightAlert = R.style.HoloLightAlert;
    public static final int ThemeApplyDialog = R.style.ThemeApplyDialog;
    public static final int ThemeCustomDialog = R.style.ThemeCustomDialog;
    public static final int animTranslate = R.style.animTranslate;
}
