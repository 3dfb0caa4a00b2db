package com.welrovan.kit.core.popup;

import android.view.View;
import android.widget.Toast;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "Empty Recycle Bin": asks before deleting the files in the bin for good, or
 * says the bin is already empty.
 */
public class RemoveFromDesktopListener implements View.OnClickListener {
    public final MainActivity activity;

    public RemoveFromDesktopListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.isRecycleBinEmpty()) {
            Toast.makeText(activity, R.string.recycle_bin_is_empty, Toast.LENGTH_SHORT).show();
        } else {
            activity.showConfirmDialog();
        }
        activity.popupMenu.dismiss();
    }
}
