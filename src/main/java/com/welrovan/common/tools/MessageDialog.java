package com.welrovan.common.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A titled message dialog with one button. The button's listener decides when to close it
 * (through alertDialog); onDismissListener, when set, is told once it closes.
 */
public class MessageDialog {
    public final Context context;
    public AlertDialog alertDialog;
    public DialogInterface.OnDismissListener onDismissListener;
    public int titleId;
    public int messageId;
    public int buttonTextId;
    public View.OnClickListener buttonListener;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public void setTitle(int titleId) {
        this.titleId = titleId;
    }

    public void setMessage(int messageId) {
        this.messageId = messageId;
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        this.buttonTextId = textId;
        this.buttonListener = listener;
    }

    public void show() {
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(buttonTextId, null)
                .setOnDismissListener(onDismissListener)
                .create();
        alertDialog.show();
        // Set after show(), so the click does not close the dialog by itself
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(buttonListener);
    }
}
