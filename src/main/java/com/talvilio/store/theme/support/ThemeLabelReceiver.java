package com.talvilio.store.theme.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvilio.store.theme.NewThemeTabActivity;

/**
 * Reloads the filter labels and the theme list of the new-style theme tab when the label config arrives or a
 * theme is uninstalled.
 */
public class ThemeLabelReceiver extends BroadcastReceiver {

    public final NewThemeTabActivity activity;

    public ThemeLabelReceiver(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NewThemeTabActivity.reloadData(activity);
    }
}
