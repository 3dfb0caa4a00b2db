/*
 * Dialog button handler that cancels the dialog it belongs to. The activity passed to the
 * constructor is not kept.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(MainActivity activity) {}    

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
