/*
 * Saves the desktop grid density chosen in a settings dialog to shared preferences, marks the
 * settings activity for restart and closes the dialog. The sparse, medium and dense buttons are
 * compared with the checked id by view id, in turn.
 */
package com.dalnovan.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivorix.computer.pc.launcher.win10.theme.activity.LauncherSettingsActivity;

public class GridSizeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final AlertDialog dialog;
    public final RadioButton mediumButton;
    public final RadioButton denseButton;
    public final RadioButton sparseButton;
    public final SharedPreferences.Editor editor;

    public GridSizeCheckListener(LauncherSettingsActivity launcherSettingsActivity, RadioButton radioButton, SharedPreferences.Editor editor, RadioButton radioButton2, RadioButton radioButton3, AlertDialog alertDialog) {
        sparseButton = radioButton;
        this.editor = editor;
        mediumButton = radioButton2;
        denseButton = radioButton3;
        dialog = alertDialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The restart flag is set on every check change, even when the id matches none of the
        // three buttons.
        LauncherSettingsActivity.isRestart = true;
        // The checks are independent ifs, so a later match overwrites an earlier one in the editor
        // before apply runs.
        if (this.sparseButton.getId() == checkedId) {
            this.editor.putString("desktop_grid_size", "desktop_grid_size_sparse");
        }
        if (this.mediumButton.getId() == checkedId) {
            this.editor.putString("desktop_grid_size", "desktop_grid_size_medium");
        }
        if (this.denseButton.getId() == checkedId) {
            this.editor.putString("desktop_grid_size", "desktop_grid_size_dense");
        }
        // apply saves asynchronously, and the dialog closes without waiting for the write.
        this.editor.apply();
        this.dialog.dismiss();
    }
}
