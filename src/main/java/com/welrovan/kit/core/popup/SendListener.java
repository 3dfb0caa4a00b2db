/*
 * Shares a store-page address for this app's package as plain text through the system app chooser,
 * then closes the desktop popup menu.
 */
package com.welrovan.kit.core.popup;

import android.content.Intent;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Desktop menu row "Share": sends the launcher's store link through a chosen app.
 */
public class SendListener implements View.OnClickListener {
    public final MainActivity activity;

    public SendListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The package name is appended to the store's details address, so the shared text follows
        // whatever package the app runs as.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // A null chooser title leaves the system's default heading.
        activity.startActivity(Intent.createChooser(shareIntent, null));
        activity.popupMenu.dismiss();
    }
}
