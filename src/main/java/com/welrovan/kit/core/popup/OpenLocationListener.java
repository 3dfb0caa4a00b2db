/*
 * Opens the file explorer from the desktop popup menu, then closes that menu.
 */
package com.welrovan.kit.core.popup;

import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "File explorer": opens This PC.
 */
public class OpenLocationListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.openFileExplorer(activity);
        // popupMenu must still refer to the open menu here, or this call throws a
        // NullPointerException.
        activity.popupMenu.dismiss();
    }
}
