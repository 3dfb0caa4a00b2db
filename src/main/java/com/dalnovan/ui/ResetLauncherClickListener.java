/*
 * Click listener that starts the set-default-launcher flow with the stored context and then
 * dismisses the message dialog.
 */
package com.dalnovan.ui;

import android.content.Context;
import android.view.View;

import com.welrovan.common.tools.MessageDialog;

public final class ResetLauncherClickListener implements View.OnClickListener {
    public final MessageDialog dialog;
    public final Context context;

    public ResetLauncherClickListener(Context context, MessageDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The launch comes first, so an exception thrown from it leaves the dialog open.
        DefaultLauncherHelper.setDefaultLauncher(context);
        dialog.alertDialog.dismiss();
    }
}
