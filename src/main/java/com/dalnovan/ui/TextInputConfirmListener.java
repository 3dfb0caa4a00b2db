/*
 * Dialog button handler that disables text input for the given EditText through the main activity
 * and then dismisses the dialog.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

public class TextInputConfirmListener implements DialogInterface.OnClickListener {
    public final FileExplorerFragment host;
    public final EditText editText;

    public TextInputConfirmListener(FileExplorerFragment host, EditText editText) {
        this.host = host;
        this.editText = editText;
    }

    @Override      
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) host.activity).disableTextInput(editText);
        dialog.dismiss();
    }
}
