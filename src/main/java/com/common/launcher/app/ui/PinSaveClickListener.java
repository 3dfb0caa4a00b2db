package com.common.launcher.app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Toast;

import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

/**
 * OK of the "show hidden apps" PIN dialog: the right PIN turns showing hidden apps on, a wrong
 * one says so and turns the switch back off.
 */
public class PinSaveClickListener implements DialogInterface.OnClickListener {
    public final LauncherSettingsActivity activity;
    public final EditText pinField;
    public final SharedPreferences.Editor editor;

    public PinSaveClickListener(LauncherSettingsActivity activity, EditText pinField, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.pinField = pinField;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (pinField.getText().toString().equals(activity.preferences.getString("hideAppPin", ""))) {
            editor.putBoolean("isShowHiddenApp", true);
            editor.apply();
        } else {
            Toast.makeText(activity, "Incorrect Pin", Toast.LENGTH_SHORT).show();
            activity.showHiddenAppToggle.setChecked(false);
        }
    }
}
