package com.welrovan.kit.core.popup;

import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "Change wallpaper": shows the picture sources (camera, gallery, theme store)
 * at the place the menu was opened from. Picking a source closes the menu too.
 */
public class UninstallListener implements View.OnClickListener {
    public final MainActivity activity;
    public final View anchor;

    public UninstallListener(MainActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View view) {
        activity.showImageSourcePopup(anchor, activity.popupMenu);
    }
}
