package com.c.m.a.allapps;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Theme attribute resources of the all-apps drawer. */
public final class Attrs {
    public static final int isMainColorDark = R.attr.isMainColorDark;
}
