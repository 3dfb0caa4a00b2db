/*
 * Drives the settings screens the way Android would move between two activities. The launcher
 * starts settings for a result and is paused; the settings activity is built from that intent, and
 * later it is finished while the launcher resumes. Each test changes one setting through its
 * dialog or screen, checks the stored preference and any static flag LauncherSettingsActivity
 * raises, and after the return checks what the launcher drew from it. choose closes the latest
 * alert dialog by one of its option buttons.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings reached from the launcher's settings icon, and what the launcher does with them on return. */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsFlowTest {

    /**
     * Held across the helpers so the launcher paused in openSettings is the same one resumed
     * later.
     */
    private ActivityController<MainActivity> launcher;

    private MainActivity startLauncher() {
        launcher = MainScreen.home();
        return launcher.get();
    }

    /** Clicks the settings icon and starts the screen the launcher asked for, as Android would. */
    private LauncherSettingsActivity openSettings(MainActivity main) {
        main.findViewById(2131296605).performClick();
        // The launcher starts settings for a result, so the intent is read from the
        // started-for-result list, not the plain one.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LauncherSettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing first keeps the lifecycle order of a real switch, so the resume in
        // backToLauncher follows a pause.
        launcher.pause();
        return Robolectric.buildActivity(LauncherSettingsActivity.class, intent).setup().get();
    }

    private MainActivity backToLauncher(android.app.Activity finished) {
        finished.finish();
        launcher.resume();
        // Five seconds of main-looper time let delayed work posted on resume run, such as the
        // reload or restart a settings flag asks for.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // get is called again because a restart can replace the activity, as the dense-grid test
        // shows.
        return launcher.get();
    }

    private static void choose(int buttonId) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(buttonId).performClick();
        // The option click must also close the dialog; a choice that leaves it open fails here.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void labelSizeChoiceIsStoredAndTheDesktopRedrawsWithIt() {
        MainActivity main = startLauncher();
        LauncherSettingsActivity settings = openSettings(main);
        assertEquals(View.VISIBLE, settings.mainSettingsLayout.getVisibility());

        settings.findViewById(R.id.btnDesktopMenu).performClick();
        assertEquals(View.VISIBLE, settings.desktopLayout.getVisibility());
        assertEquals(View.GONE, settings.mainSettingsLayout.getVisibility());
        settings.findViewById(R.id.mDesktopLabelSize).performClick();
        choose(R.id.rbChoice_1);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertEquals("desktop_label_size_large", prefs.getString("desktop_label_size", null));
        // needsReload is a static flag: the choice sets it, and the launcher clears it on return.
        assertTrue(LauncherSettingsActivity.needsReload);

        main = backToLauncher(settings);
        assertFalse(LauncherSettingsActivity.needsReload);
        ImageView icon = main.appGrid.getChildAt(0).findViewById(R.id.item_image);
        // Large labels give a 50 dp icon, rounded to pixels by the same helper the test uses.
        assertEquals(FileUtils.dpToPixelsRounded(main, 50), icon.getLayoutParams().width);
    }

    @Test
    public void denseGridChoiceRestartsTheLauncherWithMoreRows() {
        MainActivity main = startLauncher();
        // completedCount is the number of desktop rows before the change.
        int rows = main.completedCount;
        LauncherSettingsActivity settings = openSettings(main);
        settings.findViewById(R.id.btnDesktopMenu).performClick();
        settings.findViewById(R.id.mDesktopGridSize).performClick();
        choose(R.id.rbChoice_3);
        assertEquals("desktop_grid_size_dense",
                PreferenceManager.getDefaultSharedPreferences(main).getString("desktop_grid_size", null));
        assertTrue(LauncherSettingsActivity.isRestart);

        MainActivity restarted = backToLauncher(settings);
        assertFalse(LauncherSettingsActivity.isRestart);
        assertNotSame(main, restarted);
        // Dense gives two rows more than the grid the launcher started with.
        assertEquals(rows + 2, restarted.completedCount);
    }

    @Test
    public void taskbarColourRowIsStoredAndPaintsTheTaskbar() {
        MainActivity main = startLauncher();
        LauncherSettingsActivity settings = openSettings(main);
        settings.findViewById(R.id.getApps).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ColorsActivity.class.getName(), intent.getComponent().getClassName());
        ColorsActivity colors = Robolectric.buildActivity(ColorsActivity.class, intent).setup().get();

        GridView grid = colors.findViewById(R.id.grid_image_picker);
        // Row 2 of the swatch grid; this position is what gets stored under "color_pos".
        int row = 2;
        // getView builds the swatch cell straight from the adapter, so the cell need not be on
        // screen.
        View swatchRow = grid.getAdapter().getView(row, null, grid);
        int shown = ((ColorDrawable) swatchRow.findViewById(R.id.swatch).getBackground()).getColor();
        swatchRow.performClick();
        assertEquals(row, PreferenceManager.getDefaultSharedPreferences(main).getInt("color_pos", -1));

        colors.finish();
        main = backToLauncher(settings);
        int taskbar = ((ColorDrawable) main.taskBarLayout.getBackground()).getColor();
        // The taskbar takes the exact colour the swatch showed, here the fixed value parsed from
        // #0078D7.
        assertEquals(shown, taskbar);
        assertEquals(Color.parseColor("#0078D7"), taskbar);
    }

    @Test
    public void privacyPolicyRowOpensTheHtmlPageItNames() throws Exception {
        LauncherSettingsActivity settings = openSettings(startLauncher());
        settings.findViewById(R.id.mSettingsAbout).performClick();
        assertEquals(View.VISIBLE, settings.aboutLayout.getVisibility());
        settings.findViewById(R.id.mHelp).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertNotNull(intent);
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        // The help page's title must equal the text of the row's first child, so the row names the
        // page it opens.
        TextView label = (TextView) ((ViewGroup) settings.findViewById(R.id.mHelp)).getChildAt(0);
        assertEquals(help.getTitle().toString(), label.getText().toString());

        String url = shadowOf(help.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        // The asset path is the url with its prefix removed; opening it fails the test if no such
        // asset exists.
        try (InputStream in = help.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The \A delimiter makes the whole stream a single token, so next returns the full
            // page.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page.toLowerCase().contains("<html"));
        }
    }
}
