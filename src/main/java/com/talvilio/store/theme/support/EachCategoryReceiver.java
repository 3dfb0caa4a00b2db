/*
 * Refreshes the category screen when a theme is installed or uninstalled. Both broadcasts take the
 * same path: the activity's loaded flag is set true only while its refresh call runs and is reset
 * to false afterwards.
 */
package com.talvilio.store.theme.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talvilio.store.theme.ThemeEachCategoryActivity;

public class EachCategoryReceiver extends BroadcastReceiver {
    public final ThemeEachCategoryActivity activity;

    public EachCategoryReceiver(ThemeEachCategoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getDataString();
        String action = intent.getAction();
        // TextUtils.equals is false for a null action, so an intent without an action matches
        // neither branch and does nothing.
        if(TextUtils.equals(action, "action_uninstalled_theme")) {
            this.activity.loaded = true;
            this.activity.refresh();
            this.activity.loaded = false;
        }
        else if(TextUtils.equals(action, "action_installed_theme")) {
            this.activity.loaded = true;
            this.activity.refresh();
            this.activity.loaded = false;
        }
    }
}
