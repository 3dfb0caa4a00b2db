package com.welrovan.kit.core.popup;

import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "New folder": asks for a name and pins a new folder to the desktop.
 */
public class PinListener implements View.OnClickListener {
    public final MainActivity activity;

    public PinListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showNewFolderDialog();
        activity.popupMenu.dismiss();
    }
}
