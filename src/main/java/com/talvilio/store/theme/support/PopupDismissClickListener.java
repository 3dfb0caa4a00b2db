/*
 * Closes the given popup when clicked; the clicked view is ignored and the activity passed to the
 * constructor is not kept.
 */
package com.talvilio.store.theme.support;

import android.view.View;
import android.widget.PopupWindow;

import com.talvilio.store.theme.NewThemeTabActivity;

public class PopupDismissClickListener implements View.OnClickListener {
    public final PopupWindow popupWindow;

    public PopupDismissClickListener(NewThemeTabActivity activity, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
