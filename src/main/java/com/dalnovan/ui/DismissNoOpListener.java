/*
 * Dismiss listener whose callback does nothing when the dialog closes.
 */
package com.dalnovan.ui;

import android.content.DialogInterface;

public final class DismissNoOpListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
