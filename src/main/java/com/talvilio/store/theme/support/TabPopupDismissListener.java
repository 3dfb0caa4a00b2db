/*
 * Whenever the popup closes, by any means, turns the window dim flag off through the activity's
 * static setWindowDim with false.
 */
package com.talvilio.store.theme.support;

import android.widget.PopupWindow;

import com.talvilio.store.theme.NewThemeTabActivity;

public class TabPopupDismissListener implements PopupWindow.OnDismissListener {
    public final NewThemeTabActivity activity;

    public TabPopupDismissListener(NewThemeTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        NewThemeTabActivity.setWindowDim(activity, false);
    }
}
