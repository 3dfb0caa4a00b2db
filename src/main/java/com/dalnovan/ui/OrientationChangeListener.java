/*
 * Radio-group listener for the launcher's screen-orientation dialog. It compares the checked id
 * with the auto, portrait and landscape buttons. For the matching button it stores a
 * pref_screen_orientation value, applies the matching requested orientation to the settings
 * activity, and logs an analytics event. It then writes the preferences and closes the dialog, so
 * one choice ends the dialog.
 */
package com.dalnovan.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welrovan.analytics.event.EventLogger;
import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

public class OrientationChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final LauncherSettingsActivity activity;
    public final RadioButton autoButton;
    public final SharedPreferences.Editor editor;
    public final RadioButton portraitButton;
    public final RadioButton landscapeButton;
    public final AlertDialog dialog;

    public OrientationChangeListener(LauncherSettingsActivity activity,
                                      RadioButton autoButton, SharedPreferences.Editor editor,
                                      RadioButton portraitButton, RadioButton landscapeButton,
                                      AlertDialog dialog) {
        this.activity = activity;
        this.autoButton = autoButton;
        this.editor = editor;
        this.portraitButton = portraitButton;
        this.landscapeButton = landscapeButton;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int i) {
        // The static restart flag is set on every change, even when the id matches none of the
        // three buttons.
        LauncherSettingsActivity.isRestart = true;
        // The three checks are separate ifs, each comparing its own button id with the checked id
        // i.
        if (autoButton.getId() == i) {
            editor.putString("pref_screen_orientation", "pref_screen_orientation_auto");
            // UNSPECIFIED leaves the orientation to the system, which is what the "auto" value
            // stands for.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            EventLogger.logEvent(activity.getApplicationContext(), "screen_orientation_auto");
        }
        if (portraitButton.getId() == i) {
            editor.putString("pref_screen_orientation", "pref_screen_orientation_port");
            // The portrait choice stores the "_port" value and requests
            // SCREEN_ORIENTATION_PORTRAIT.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            EventLogger.logEvent(activity.getApplicationContext(), "screen_orientation_port");
        }
        if (landscapeButton.getId() == i) {
            editor.putString("pref_screen_orientation", "pref_screen_orientation_land");
            // The landscape choice stores the "_land" value and requests
            // SCREEN_ORIENTATION_LANDSCAPE.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            EventLogger.logEvent(activity.getApplicationContext(), "screen_orientation_land");
        }
        // apply() writes in the background, so the preference may not be on disk yet when the
        // dialog closes.
        editor.apply();
        dialog.dismiss();
    }
}
