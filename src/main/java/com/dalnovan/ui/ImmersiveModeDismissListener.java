/*
 * Dialog dismiss listener that has the main activity reapply immersive mode each time the dialog
 * closes, however it was closed.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class ImmersiveModeDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public ImmersiveModeDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.applyImmersiveMode();
    }
}
