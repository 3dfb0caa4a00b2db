package com.common.launcher.app.ui;

import android.content.DialogInterface;

import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

/**
 * Cancel of the desktop-shortcuts dialog: closes it without storing anything.
 */
public class ShortcutCancelClickListener implements DialogInterface.OnClickListener {
    public ShortcutCancelClickListener(LauncherSettingsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
