package com.common.launcher.app.ui;

import android.content.DialogInterface;

import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

/**
 * Cancel of the "show hidden apps" PIN dialog: the switch goes back off.
 */
public class PinCancelClickListener implements DialogInterface.OnClickListener {
    public final LauncherSettingsActivity activity;

    public PinCancelClickListener(LauncherSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showHiddenAppToggle.setChecked(false);
    }
}
