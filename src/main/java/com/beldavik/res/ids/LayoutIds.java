package com.beldavik.res.ids;

import com.mivorix.computer.pc.launcher.win10.theme.R;

/** Layout resources of the lock-screen list. */
public final class LayoutIds {
    public static final int base_recylerview_item = R.layout.base_recylerview_item;
    public static final int lock_screen_model = R.layout.lock_screen_model;
}
