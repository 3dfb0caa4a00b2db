/*
 * Shared state and helpers for the rating prompt. openRatingMarket opens the store page with
 * fallbacks. reportRateClicks checks how long ago a rate or later click happened. When that is
 * over 10 seconds, it logs the interval and marks the prompt as no longer to be shown, through a
 * preference flag and a marker file. The click times are static fields that click handlers set and
 * that reportRateClicks always resets to -1.
 */
package com.talvilio.store.theme.support.rate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.image.util.ImageUtils;
import com.welrovan.analytics.event.EventLogger;
import com.c.pinyin.prefs.AsyncPreferences;
import com.core.iconpack.theme.StringIds;
import com.talvilio.store.theme.support.util.ThemeStorage;

import java.io.File;
import java.io.IOException;

public class RateUtils {

    public static final String ratePrimeDir = ThemeStorage.getStorageDir() + "/.rate_prime/";
    public static long lastRateClickTime = -1;
    public static long lastLaterClickTime = -1;
    public static int clickCount;

    public static void openRatingMarket(Context context, final String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");

        boolean isOk = true;
        try {
            context.startActivity(intent);
        } catch (Exception smty) {
            try {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException smty2) {
                isOk = false;
            }
        }

        if (!isOk) {
            isOk = true;
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (Exception smty3) {
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException smty4) {
                    isOk = false;
                }
            }
            if (!isOk) {
                ImageUtils.makeToast(context, context.getString(StringIds.no_google_play_toast),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void reportRateClicks(Context context) {
        boolean needCreateFile = false;
        // A rate click takes precedence over a later click. For a click 25400 ms ago, 25 seconds
        // is logged.
        if (lastRateClickTime != -1 && System.currentTimeMillis() - lastRateClickTime > 10000) {
            needCreateFile = true;
            long sec = (System.currentTimeMillis() - lastRateClickTime) / 1000;
            EventLogger.logEvent(context, "new_rating_free_prime_click_rate_sec_p", "" + sec);
        } else if (lastLaterClickTime != -1 &&
                System.currentTimeMillis() - lastLaterClickTime > 10000) {
            needCreateFile = true;
            long sec = (System.currentTimeMillis() - lastLaterClickTime) / 1000;
            EventLogger.logEvent(context, "new_rating_noad_user_click_rate_sec_p", "" + sec);
        }

        // Persists that the prompt is done, as the preference flag set to false plus a marker at
        // ratePrimeDir; creation errors are only printed.
        if (needCreateFile) {
            AsyncPreferences.getInstance(context).putBoolean("launcher_extra_pre_name", "show_prime_rate_flag", false);
            File rateFile = new File(ratePrimeDir);
            if (!rateFile.exists()) {
                try {
                    rateFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Both times are cleared on every call, so each click is reported at most once, and a
        // click under 10 seconds old is dropped unlogged.
        lastRateClickTime = -1;
        lastLaterClickTime = -1;
    }
}
