package com.common.launcher.app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

/**
 * Stores the start-menu list style (block tiles or A–Z list) picked in the settings dialog and
 * closes the dialog. The result code 5567 tells the launcher to rebuild its start menu.
 */
public class AppListStyleCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final LauncherSettingsActivity activity;
    public final AlertDialog dialog;
    public final RadioButton blockButton;
    public final RadioButton azButton;
    public final SharedPreferences.Editor editor;

    public AppListStyleCheckListener(LauncherSettingsActivity launcherSettingsActivity, RadioButton radioButton, SharedPreferences.Editor editor, RadioButton radioButton2, AlertDialog alertDialog) {
        activity = launcherSettingsActivity;
        blockButton = radioButton;
        this.editor = editor;
        azButton = radioButton2;
        dialog = alertDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (this.blockButton.getId() == checkedId) {
            this.editor.putString("menu_apps_list_style", "menu_apps_list_style_block");
        } else if (this.azButton.getId() == checkedId) {
            this.editor.putString("menu_apps_list_style", "menu_apps_list_style_az");
        }
        this.editor.apply();
        this.activity.setResult(5567);
        this.dialog.dismiss();
    }
}
