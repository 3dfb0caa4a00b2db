/*
 * Hands the start menu toggle to a static helper on MainActivity, then dismisses the desktop popup
 * menu kept in activity.popupMenu.
 */
package com.welrovan.kit.core.popup;

import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "Start": opens or closes the start menu.
 */
public class PinToStartListener implements View.OnClickListener {
    public final MainActivity activity;

    public PinToStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.toggleStartMenu(activity);
        activity.popupMenu.dismiss();
    }
}
