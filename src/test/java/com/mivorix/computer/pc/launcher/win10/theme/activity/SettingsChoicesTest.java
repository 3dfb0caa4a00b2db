/*
 * Tests of the settings screen, started for a result from the launcher's settings icon.
 * Robolectric does not return results between activities on its own, so the helpers pause the
 * launcher, build the settings activity from the captured intent, and later finish it, hand its
 * result back and resume the launcher. The two fields carry the launcher controller and the
 * pending request from openSettings to backToLauncher, so those helpers must be called in that
 * order within a test. One test picks a list style. The other cancels every dialog and expects no
 * preference, flag or reload.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start-menu list style chosen in settings, and dialogs closed without a choice. */
@RunWith(RobolectricTestRunner.class)
public class SettingsChoicesTest {

    /**
     * Kept so the launcher can be paused and resumed around the settings visit, as on a real
     * switch between activities.
     */
    private ActivityController<MainActivity> launcher;
    /**
     * Set by openSettings and read by backToLauncher, so the result is delivered against the same
     * request intent.
     */
    private ShadowActivity.IntentForResult request;

    private MainActivity startLauncher() {
        launcher = MainScreen.home();
        return launcher.get();
    }

    private LauncherSettingsActivity openSettings(MainActivity main) {
        main.findViewById(R.id.settings_icon).performClick();
        // Fails with NullPointerException later if the icon did not start an activity for a
        // result.
        request = shadowOf(main).getNextStartedActivityForResult();
        // The launcher is paused before the settings activity is built, following the lifecycle
        // order when a new activity comes to the front.
        launcher.pause();
        return Robolectric.buildActivity(LauncherSettingsActivity.class, request.intent).setup().get();
    }

    /** Finishes the settings and hands their result to the launcher, as Android does. */
    private MainActivity backToLauncher(LauncherSettingsActivity settings) {
        settings.finish();
        shadowOf(launcher.get()).receiveResult(request.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        launcher.resume();
        // Five seconds of looper time lets any reload work posted on resume finish before the
        // caller inspects the launcher.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return launcher.get();
    }

    /**
     * Opens a settings page, then a row on it, and requires the row's dialog to be showing.
     */
    private static void openDialog(LauncherSettingsActivity settings, int page, int row) {
        settings.findViewById(page).performClick();
        settings.findViewById(row).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void blockStyleSwapsTheRulerForAFastScroller() {
        MainActivity main = startLauncher();
        assertEquals(View.VISIBLE, main.rulerView.getVisibility());
        LauncherSettingsActivity settings = openSettings(main);
        openDialog(settings, R.id.btnStartMenu, R.id.mStartMenuAppListStyle);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // rbChoice_1 is the block style. Picking it must close the dialog at once and write the
        // preference.
        dialog.findViewById(R.id.rbChoice_1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("menu_apps_list_style_block",
                PreferenceManager.getDefaultSharedPreferences(main).getString("menu_apps_list_style", null));

        main = backToLauncher(settings);
        assertEquals(View.GONE, main.rulerView.getVisibility());
        assertTrue(main.appListView.isFastScrollEnabled());
    }

    @Test
    public void cancelledDialogsChangeNothing() {
        // These static flags can keep values from an earlier test in the same process. They are
        // cleared first so the final false checks mean something.
        LauncherSettingsActivity.isRestart = false;
        LauncherSettingsActivity.needsReload = false;
        MainActivity main = startLauncher();
        // completedCount is captured so that an unchanged value afterwards shows the launcher did
        // not reload its list.
        int rows = main.completedCount;
        LauncherSettingsActivity settings = openSettings(main);
        openDialog(settings, R.id.btnDesktopMenu, R.id.mDesktopGridSize);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // The label-size row sits on the page that is already open, so it is clicked directly
        // without openDialog.
        settings.findViewById(R.id.mDesktopLabelSize).performClick();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Back leaves the desktop page, so the start-menu page can be opened next.
        settings.onBackPressed();
        openDialog(settings, R.id.btnStartMenu, R.id.mStartMenuAppListStyle);
        ShadowAlertDialog.getLatestAlertDialog().cancel();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertFalse(prefs.contains("desktop_grid_size"));
        assertFalse(prefs.contains("desktop_label_size"));
        assertFalse(prefs.contains("menu_apps_list_style"));
        assertFalse(LauncherSettingsActivity.isRestart);
        assertFalse(LauncherSettingsActivity.needsReload);
        // RESULT_CANCELED is what Android reports when setResult was never called.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());

        MainActivity back = backToLauncher(settings);
        // The same instance comes back, so the launcher was not recreated.
        assertSame(main, back);
        assertEquals(rows, back.completedCount);
        assertEquals(View.VISIBLE, back.rulerView.getVisibility());
    }
}
