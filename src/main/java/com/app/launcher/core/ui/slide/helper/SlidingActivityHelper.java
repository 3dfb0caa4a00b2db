/*
 * Wires a SlidingMenu into an activity and keeps its open state across recreation. createMenu
 * inflates the menu, and the public viewAbove and viewBehind fields must be set before
 * onPostCreate, which attaches the menu and, in a posted runnable, reopens whichever menu
 * saveState recorded. onKeyDown closes an open menu on back, and findViewById searches the menu's
 * views.
 */
package com.app.launcher.core.ui.slide.helper;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.slidingmenu.lib.SlidingMenu;

public class SlidingActivityHelper {

    public Activity activity;
    public SlidingMenu slidingMenu;
    public View viewAbove;
    public View viewBehind;
    public boolean broadcasting;
    public boolean enableSlide;

    public SlidingActivityHelper(Activity activity) {
        broadcasting = false;
        enableSlide = true;
        this.activity = activity;
    }

    public void onPostCreate(Bundle bundle) {
        // slidingMenu itself is not checked, so createMenu must run first or the attach throws
        // NullPointerException.
        if (viewAbove == null || viewBehind == null) {
            throw new IllegalStateException("Both setBehindContentView must be called in onCreate in addition to setContentView.");
        }
        // Slide style: 0 while sliding is enabled, 1 otherwise
        slidingMenu.attachToActivity(activity, enableSlide ? 0 : 1);

        // With no saved bundle both stay false, so a fresh start shows the content.
        boolean flag = false;
        boolean flag1 = false;
        if (bundle != null) {
            flag = bundle.getBoolean("SlidingActivityHelper.open");
            flag1 = bundle.getBoolean("SlidingActivityHelper.secondary");
        }
        final boolean open = flag;
        final boolean secondary = flag1;
        // Restore the saved menu state once the layout is attached
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (open) {
                    if (secondary) {
                        slidingMenu.showSecondaryMenu(false);
                    } else {
                        slidingMenu.showMenu(false);
                    }
                } else {
                    slidingMenu.showContent(false);
                }
            }
        });
    }

    /**
     * Also required before saveState and onKeyDown, which use slidingMenu without a null check.
     */
    public void createMenu() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        slidingMenu = (SlidingMenu) layoutInflater.inflate(2131493068, null);
    }

    public void saveState(Bundle bundle) {
        bundle.putBoolean("SlidingActivityHelper.open", slidingMenu.isMenuShowing());
        bundle.putBoolean("SlidingActivityHelper.secondary", slidingMenu.isSecondaryMenuShowing());
    }

    /**
     * Returns null before createMenu has run or for an unknown id; the cast to T is unchecked, so
     * a wrong type fails at the caller.
     */
    public <T extends View> T findViewById(int id) {
        View view = slidingMenu != null ? slidingMenu.findViewById(id) : null;
        if (view != null)
            return (T) view;
        return null;
    }


    /**
     * Returns true only when back was pressed while slidingMenu.isMenuShowing() reported true.
     */
    public boolean onKeyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
            slidingMenu.showContent();
            return true;
        }
        return false;
    }
}
