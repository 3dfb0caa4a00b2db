/*
 * When a dialog closes, reapplies immersive mode on the fragment's activity, which must be a
 * MainActivity or the cast throws ClassCastException.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class MainActivityDismissListener implements DialogInterface.OnDismissListener {
    public final FileExplorerFragment holder;

    public MainActivityDismissListener(FileExplorerFragment fragment) {
        holder = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ((MainActivity) holder.activity).applyImmersiveMode();
    }
}
