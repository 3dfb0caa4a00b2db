/*
 * Builds a dialog from a fixed style and layout, sets a gravity value on its window, and closes it
 * whenever the window loses focus.
 */
package com.talvilio.store.theme.support;

import android.app.Dialog;
import android.content.Context;

import com.talsano.theme.LayoutIds;
import com.talsano.theme.StyleResIds;

public class CustomAlertDialog extends Dialog {
  public CustomAlertDialog(Context paramContext) {
    super(paramContext, StyleResIds.CustomAlertDialog);
    setContentView(LayoutIds.custom_alert_dialog);
    getWindow().getAttributes().gravity = 17;
  }
  
  @Override
  public void onWindowFocusChanged(boolean paramBoolean) {
    // Any loss of window focus dismisses the dialog at once.
    if (!paramBoolean)
      dismiss(); 
  }
}
