/*
 * Dialog button handler whose click does nothing. The constructor ignores the fragment passed to
 * it.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(FileExplorerFragment host) {}

    @Override      
    public void onClick(DialogInterface dialog, int which) {}
}
