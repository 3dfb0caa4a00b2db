package com.welrovan.core.base.ui;

import android.content.DialogInterface;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.talvilio.store.theme.support.rate.RateUtils;

/**
 * "Yes" of the dialog offering an app that is not installed: opens the app's store page.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String packageName;

    public ConfirmClickListener(MainActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateUtils.openRatingMarket(activity, packageName);
    }
}
