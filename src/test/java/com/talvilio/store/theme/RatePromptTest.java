package com.talvilio.store.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.c.pinyin.prefs.AsyncPreferences;
import com.talvilio.store.theme.support.ThemeCatalog.ThemeData;
import com.talvilio.store.theme.support.rate.RateDialog;
import com.talvilio.store.theme.support.rate.RateUtils;
import com.talsano.theme.IdResources;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 29: the rate prompt of the theme screen, on every fifth visit until the user has rated. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /** Opens the theme screen as the store's lists do; true when the rate dialog came up. */
    private static boolean visitShowsRate(ThemeDownloadActivity[] last) {
        ThemeData theme = new ThemeData();
        theme.themeName = "blue";
        theme.zipSize = 1.0;
        theme.themePreview.add("http://203.0.113.10/theme/blue/preview.png");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ThemeDownloadActivity.class).putExtra("theme_data", theme);
        int dialogs = ShadowDialog.getShownDialogs().size();
        last[0] = Robolectric.buildActivity(ThemeDownloadActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getShownDialogs().size() > dialogs
                && ShadowDialog.getLatestDialog() instanceof RateDialog;
    }

    @Test
    public void rateDialogShowsOnEveryFifthVisitAndStopsOnceRated() {
        AsyncPreferences.instance = null;
        RateUtils.clickCount = 0;
        RateUtils.lastRateClickTime = -1;
        ThemeDownloadActivity[] activity = new ThemeDownloadActivity[1];
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.add(visitShowsRate(activity));
        }
        assertEquals(List.of(true, false, false, false, false, true), shown);

        // "Rate" opens the store page of the app.
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(IdResources.rate).performClick();
        Intent market = shadowOf(activity[0]).getNextStartedActivity();
        assertTrue(market.getData().toString().endsWith("id=" + activity[0].getPackageName()));

        // Back more than ten seconds later, the user counts as having rated: no prompt any more.
        RateUtils.lastRateClickTime = System.currentTimeMillis() - 11_000;
        for (int i = 0; i < 5; i++) {
            assertFalse(visitShowsRate(activity));
        }
        assertFalse(visitShowsRate(activity));
    }
}
