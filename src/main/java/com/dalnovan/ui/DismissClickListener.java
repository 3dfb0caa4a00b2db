/*
 * Dialog button handler that only dismisses the dialog. The fragment passed to the constructor is
 * not stored.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {

    public DismissClickListener(FileExplorerFragment host) {}

    @Override    
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
