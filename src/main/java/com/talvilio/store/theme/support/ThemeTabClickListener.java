/*
 * Any click, whichever view it came from, opens the sort dialog through the static
 * ThemeTabActivity.openSortDialog, passing the activity held since construction.
 */
package com.talvilio.store.theme.support;

import android.view.View;

import com.talvilio.store.theme.ThemeTabActivity;

/**
 * 主题商店的点击事件监听者
 */
public class ThemeTabClickListener implements View.OnClickListener {

    /**
     * 主题商店Activity
     */
    public final ThemeTabActivity activity;

    public ThemeTabClickListener(ThemeTabActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        ThemeTabActivity.openSortDialog(activity);
    }

}
