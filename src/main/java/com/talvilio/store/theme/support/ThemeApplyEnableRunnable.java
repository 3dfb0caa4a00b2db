/*
 * Marks the apply screen's layout as ready when run, by setting its layoutReady flag; nothing here
 * clears it again.
 */
package com.talvilio.store.theme.support;

import com.talvilio.store.theme.ThemeApplyActivity;

public class ThemeApplyEnableRunnable implements Runnable {
    public final ThemeApplyActivity activity;

    public ThemeApplyEnableRunnable(ThemeApplyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.layoutReady = true;
    }
}
