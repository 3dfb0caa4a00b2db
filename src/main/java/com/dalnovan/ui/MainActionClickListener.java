/*
 * Popup menu action that asks the main activity to show its close-launcher dialog and then
 * dismisses the popup.
 */
package com.dalnovan.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class MainActionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final PopupWindow window;

    public MainActionClickListener(MainActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        activity.showCloseLauncherDialog();
        window.dismiss();
    }
}
