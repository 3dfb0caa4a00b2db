/*
 * On a click on any view, opens the filter popup through the activity's static showFilterPopup.
 */
package com.talvilio.store.theme.support;

import android.view.View;

import com.talvilio.store.theme.NewThemeTabActivity;

public class TabClickListener implements View.OnClickListener {
    public final NewThemeTabActivity activity;

    public TabClickListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewThemeTabActivity.showFilterPopup(activity);
    }
}
