/*
 * Saves the folder style chosen in a settings dialog's radio group to shared preferences and
 * closes the dialog. The window and android buttons are matched to the checked id by view id, and
 * the dialog is dismissed after every check change.
 */
package com.dalnovan.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

public class FolderStyleCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AlertDialog dialog;
    public final RadioButton androidStyleButton;
    public final RadioButton windowStyleButton;
    public final SharedPreferences.Editor editor;

    public FolderStyleCheckListener(LauncherSettingsActivity launcherSettingsActivity, RadioButton radioButton, SharedPreferences.Editor editor, RadioButton radioButton2, AlertDialog alertDialog) {
        windowStyleButton = radioButton;
        this.editor = editor;
        androidStyleButton = radioButton2;
        dialog = alertDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A checked id matching neither button writes nothing new, but the editor is still applied
        // and the dialog is still dismissed.
        if (this.windowStyleButton.getId() == checkedId) {
            this.editor.putString("desktop_folder_style", "desktop_folder_style_window");
        } else if (this.androidStyleButton.getId() == checkedId) {
            this.editor.putString("desktop_folder_style", "desktop_folder_style_android");
        }
        // apply writes asynchronously, so the saved value may reach disk after the dialog is gone.
        this.editor.apply();
        this.dialog.dismiss();
    }
}
