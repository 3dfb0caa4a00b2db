/*
 * Validates and saves the desktop shortcut checkboxes of a settings dialog. Each box is paired
 * with whether it was checked when the dialog opened. The boxes turned on since then are counted
 * against maxShortcuts, and only if the count fits are all four flags written to shared
 * preferences.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Toast;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

public class ShortcutSaveClickListener implements DialogInterface.OnClickListener {
    public final CheckBox thisPcBox;
    public final int maxShortcuts;
    public final LauncherSettingsActivity activity;
    public final SharedPreferences.Editor editor;
    public final CheckBox recycleBinBox;
    public final CheckBox networkBox;
    public final boolean thisPcInitial;
    public final CheckBox controlCenterBox;
    public final boolean recycleBinInitial;
    public final boolean networkInitial;
    public final boolean controlCenterInitial;

    public ShortcutSaveClickListener(LauncherSettingsActivity activity, CheckBox thisPcBox, boolean thisPcInitial, CheckBox recycleBinBox, boolean recycleBinInitial, CheckBox networkBox, boolean networkInitial, CheckBox controlCenterBox, boolean controlCenterInitial, int maxShortcuts, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.thisPcBox = thisPcBox;
        this.thisPcInitial = thisPcInitial;
        this.recycleBinBox = recycleBinBox;
        this.recycleBinInitial = recycleBinInitial;
        this.networkBox = networkBox;
        this.networkInitial = networkInitial;
        this.controlCenterBox = controlCenterBox;
        this.controlCenterInitial = controlCenterInitial;
        this.maxShortcuts = maxShortcuts;
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // i is reused as a zero term in the sum below, so the button index passed in never affects
        // the check.
        i = 0;

        // Only shortcuts that are newly switched on count against the limit
        if (((int) (((thisPcBox.isChecked() && !thisPcInitial) ? 1 : 0) +
                (((recycleBinBox.isChecked() && !recycleBinInitial) ? 1 : 0)
                        + i + ((networkBox.isChecked() && !networkInitial) ? 1 : 0))
                + ((controlCenterBox.isChecked() && !controlCenterInitial) ? 1 : 0))) > maxShortcuts) {
            // Example: with maxShortcuts 1, turning on thisPcBox and networkBox that were both off
            // counts 2 > 1, so the toast shows and nothing is saved. Unchecking a box, or leaving
            // an already-checked box on, adds 0.
            Toast.makeText(this.activity, this.activity.getString(R.string.start_menu_choose_max_to_msg), Toast.LENGTH_SHORT).show();
            // Returning here writes none of the four flags, even for boxes that were switched off.
            return;
        }



        // Each flag is written from the box's current state, so an unchecked box stores false
        // rather than keeping an older true.
        if (this.thisPcBox.isChecked()) {
            this.editor.putBoolean("isThisPcShortcutPresent", true);
        } else {
            this.editor.putBoolean("isThisPcShortcutPresent", false);
        }

        if (this.recycleBinBox.isChecked()) {
            this.editor.putBoolean("isRecycleBinShortcutPresent", true);
        } else {
            this.editor.putBoolean("isRecycleBinShortcutPresent", false);
        }

        if (this.networkBox.isChecked()) {
            this.editor.putBoolean("isNetworkShortcutPresent", true);
        } else {
            this.editor.putBoolean("isNetworkShortcutPresent", false);
        }



        if (this.controlCenterBox.isChecked()) {
            // This flag uses the key control_center, unlike the three "is...ShortcutPresent" keys
            // above.
            this.editor.putBoolean("control_center", true);
        } else {
            this.editor.putBoolean("control_center", false);
        }

        // apply saves all four flags together in one asynchronous write.
        this.editor.apply();
    }
}
