/*
 * Logs a "later" choice from the rating prompt to analytics, under a first-time or repeat event
 * name chosen by firstTime.
 */
package com.talvilio.store.theme.support.rate;

import android.app.Activity;
import android.view.View;

import com.welrovan.analytics.event.EventLogger;

public final class LaterClickListener implements View.OnClickListener {
    public final boolean firstTime;
    public final Activity activity;

    public LaterClickListener(boolean firstTime, Activity activity) {
        this.firstTime = firstTime;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the event name differs between the two branches. Dismissing the dialog is left to
        // RateDialog.
        if (firstTime) {
            EventLogger.logEvent(activity, "new_rating_free_prime_first_time_p", "later");
        } else {
            EventLogger.logEvent(activity, "new_rating_free_prime_other_time_p", "later");
        }
    }
}
