/*
 * Starts ColorsActivity on top of the launcher from the desktop popup menu, then dismisses that
 * menu.
 */
package com.welrovan.kit.core.popup;

import android.content.Intent;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.ColorsActivity;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "Taskbar colour": opens the taskbar colour picker.
 */
public class PinToTaskbarListener implements View.OnClickListener {
    public final MainActivity activity;

    public PinToTaskbarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent with the activity as context, so no chooser or resolution step is
        // involved.
        activity.startActivity(new Intent(activity, ColorsActivity.class));
        activity.popupMenu.dismiss();
    }
}
