/*
 * Integer constants that name drawable images; LockScreenAdapter passes two of them to
 * ChargingView.setImageModel. The values are distinct and consecutive, so each name selects a
 * single image.
 */
package com.beldavik.res.ids;

public final class DrawableIds {

    public static final int battery_background = 2131558400;
    public static final int ic_launcher = 2131558401;
    public static final int ic_launcher_application = 2131558402;
    public static final int lock_screen_continuous = 2131558403;
    public static final int lock_screen_menu = 2131558404;
    public static final int lock_screen_slide_to_unlock = 2131558405;
    public static final int lock_screen_speed = 2131558406;
    public static final int lock_screen_trickle = 2131558407;
    public static final int slide_to_unlock = 2131558408;
}
