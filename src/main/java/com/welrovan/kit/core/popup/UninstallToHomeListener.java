package com.welrovan.kit.core.popup;

import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "Close launcher": offers to stop using this app as the home screen.
 */
public class UninstallToHomeListener implements View.OnClickListener {
    public final MainActivity activity;

    public UninstallToHomeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showCloseLauncherDialog();
        activity.popupMenu.dismiss();
    }
}
