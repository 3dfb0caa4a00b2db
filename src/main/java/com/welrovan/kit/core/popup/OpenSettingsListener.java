/*
 * Opens the launcher settings from the desktop popup menu, then closes the menu held in the
 * activity's popupMenu field.
 */
package com.welrovan.kit.core.popup;

import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "Settings": opens the launcher settings.
 */
public class OpenSettingsListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenSettingsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSettings();
        // Closing goes through the same shared field every menu row uses, so it must still be set.
        activity.popupMenu.dismiss();
    }
}
