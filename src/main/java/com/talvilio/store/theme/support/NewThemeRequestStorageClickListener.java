/*
 * On any dialog button, sends a broadcast with action ".REQUEST_STORAGE_INTENT", limited by
 * setPackage to this app's own package so only its receivers get it; the button pressed is not
 * checked.
 */
package com.talvilio.store.theme.support;

import android.content.DialogInterface;
import android.content.Intent;

import com.talvilio.store.theme.NewThemeTabActivity;

public class NewThemeRequestStorageClickListener implements DialogInterface.OnClickListener {
    public final NewThemeTabActivity activity;

    public NewThemeRequestStorageClickListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(".REQUEST_STORAGE_INTENT");
        intent.setPackage(this.activity.getPackageName());
        this.activity.sendBroadcast(intent);
    }
}
