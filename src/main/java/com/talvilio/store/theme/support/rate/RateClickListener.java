/*
 * On a rate click, opens the app's store listing, stores the click time for
 * RateUtils.reportRateClicks, and logs "go_rating" under a first-time or repeat event name.
 */
package com.talvilio.store.theme.support.rate;

import android.app.Activity;
import android.view.View;

import com.welrovan.analytics.event.EventLogger;

public final class RateClickListener implements View.OnClickListener {
    public final Activity activity;
    public final boolean firstTime;

    public RateClickListener(Activity activity, boolean firstTime) {
        this.activity = activity;
        this.firstTime = firstTime;
    }

    @Override
    public void onClick(View v) {
        RateUtils.openRatingMarket(activity, activity.getPackageName());
        // reportRateClicks later measures time since this stamp to judge whether the user spent
        // time in the store.
        RateUtils.lastRateClickTime = System.currentTimeMillis();
        EventLogger.logEvent(
                activity,
                firstTime ? "new_rating_free_prime_first_time_p" : "new_rating_free_prime_other_time_p",
                "go_rating");
    }
}
