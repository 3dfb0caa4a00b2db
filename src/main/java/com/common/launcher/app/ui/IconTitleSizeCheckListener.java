package com.common.launcher.app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.RadioButton;

import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

/**
 * Stores the desktop icon title size picked in the settings dialog, asks the launcher to redraw its
 * desktop, and closes the dialog.
 */
public class IconTitleSizeCheckListener extends LabelSizeCheckListener {

    public IconTitleSizeCheckListener(LauncherSettingsActivity launcherSettingsActivity, RadioButton radioButton, SharedPreferences.Editor editor, RadioButton radioButton2, RadioButton radioButton3, AlertDialog alertDialog) {
        super("desktop_icon_title_size", radioButton, editor, radioButton2, radioButton3, alertDialog);
    }
}
