/*
 * Writes one of three size choices into a single string preference, flags the settings activity
 * for a reload, applies the edit and dismisses the dialog. The public constructor binds
 * desktop_label_size; the protected one lets a subclass bind another key, as
 * IconTitleSizeCheckListener does with desktop_icon_title_size.
 */
package com.common.launcher.app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

/**
 * Stores the desktop label size picked in the settings dialog, asks the launcher to redraw its
 * desktop, and closes the dialog.
 */
public class LabelSizeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AlertDialog dialog;
    public final RadioButton largeButton;
    public final RadioButton mediumButton;
    public final RadioButton smallButton;
    public final SharedPreferences.Editor editor;
    /** The preference written; its values are the key plus "_large", "_medium" or "_small". */
    public final String key;

    public LabelSizeCheckListener(LauncherSettingsActivity launcherSettingsActivity, RadioButton radioButton, SharedPreferences.Editor editor, RadioButton radioButton2, RadioButton radioButton3, AlertDialog alertDialog) {
        this("desktop_label_size", radioButton, editor, radioButton2, radioButton3, alertDialog);
    }

    protected LabelSizeCheckListener(String key, RadioButton radioButton, SharedPreferences.Editor editor, RadioButton radioButton2, RadioButton radioButton3, AlertDialog alertDialog) {
        this.key = key;
        largeButton = radioButton;
        this.editor = editor;
        mediumButton = radioButton2;
        smallButton = radioButton3;
        dialog = alertDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Set before any button check, so a reload is flagged even when checkedId matches none of
        // the three buttons.
        LauncherSettingsActivity.needsReload = true;
        // Each button is tested separately; with distinct ids at most one putString runs, e.g.
        // checking the medium button stores desktop_label_size_medium.
        if (this.largeButton.getId() == checkedId) {
            this.editor.putString(key, key + "_large");
        }
        if (this.mediumButton.getId() == checkedId) {
            this.editor.putString(key, key + "_medium");
        }
        if (this.smallButton.getId() == checkedId) {
            this.editor.putString(key, key + "_small");
        }
        // Runs even when no button matched, and the dialog closes either way.
        this.editor.apply();
        this.dialog.dismiss();
    }
}
