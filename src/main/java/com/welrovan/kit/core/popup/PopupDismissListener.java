package com.welrovan.kit.core.popup;

import android.widget.PopupWindow;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

/**
 * Ends the desktop menu: it is forgotten so the next long press builds a new one, the sidebar
 * can slide again and full screen comes back.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MainActivity activity;

    public PopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupMenu = null;
        activity.getSlidingMenu().setSlidingEnabled(true);
        activity.applyImmersiveMode();
    }
}
