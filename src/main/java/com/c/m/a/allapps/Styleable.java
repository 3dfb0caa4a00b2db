package com.c.m.a.allapps;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Styleable attribute arrays, and indices into them, of the all-apps drawer views. */
public final class Styleable {
    public static final int[] PageIndicator = R.styleable.PageIndicator;
    public static final int PageIndicator_windowSize = R.styleable.PageIndicator_windowSize;
    public static final int[] RecyclerViewFastScroller = R.styleable.RecyclerViewFastScroller;
    public static final int RecyclerViewFastScroller_canThumbDetach = R.styleable.RecyclerViewFastScroller_canThumbDetach;
}
