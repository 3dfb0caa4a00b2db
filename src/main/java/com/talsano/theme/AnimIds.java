package com.talsano.theme;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Animation resources of the theme and wallpaper store. */
public final class AnimIds {
    public static final int like_icon_anim = R.anim.like_icon_anim;
}
