/*
 * Checks that label-colour and taskbar-colour swatches change what the launcher draws. The first
 * test walks from the launcher's settings icon through the settings menu to the label colour
 * picker and picks swatch 3. It checks the stored preference, then resumes the launcher and
 * expects a new activity whose desktop labels use that colour. After that, the first swatch puts
 * white back. The second test clicks every non-default swatch of both pickers against one running
 * launcher. Each time, it compares the swatch's ColorDrawable colour with the label text colour or
 * the taskbar background.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Desktop label colours picked in settings, and every swatch giving the colour it shows. */
@RunWith(RobolectricTestRunner.class)
public class ColourPickTest {

    /**
     * Holds the controller rather than the activity, so tests can pause and resume the launcher
     * and fetch a recreated instance from get().
     */
    private ActivityController<MainActivity> launcher;

    private MainActivity startLauncher() {
        launcher = MainScreen.home();
        return launcher.get();
    }

    private static int swatch(View row) {
        // The swatch's background must be a ColorDrawable, or the cast throws. Its colour is the
        // colour the row shows.
        return ((ColorDrawable) row.findViewById(R.id.swatch).getBackground()).getColor();
    }

    /** The label colour of the desktop's first cell ("This PC"), bound afresh. */
    private static int labelColour(MainActivity main) {
        // Binding cell 0 with no convertView gives a fresh view, so its text colour follows the
        // current setting instead of a stale cell.
        View cell = main.appListAdapter.getView(0, null, main.appGrid);
        return ((TextView) cell.findViewById(R.id.item_name)).getCurrentTextColor();
    }

    @Test
    public void labelColourPickedInSettingsColoursTheDesktopLabels() {
        MainActivity main = startLauncher();
        assertEquals(Color.WHITE, labelColour(main));
        main.findViewById(R.id.settings_icon).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        // The launcher is paused before settings opens, so the later resume is a real return to
        // the foreground.
        launcher.pause();
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, open).setup().get();
        settings.findViewById(R.id.btnDesktopMenu).performClick();
        settings.findViewById(R.id.mDesktopLabelColor).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(LabelColorsActivity.class.getName(), intent.getComponent().getClassName());
        LabelColorsActivity colours = Robolectric.buildActivity(LabelColorsActivity.class, intent).setup().get();

        GridView grid = colours.findViewById(R.id.grid_image_picker);
        View row = grid.getAdapter().getView(3, null, grid);
        row.performClick();
        // The preference stores the swatch's position, 3, not the colour value.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(main).getInt("desktop_label_color", -1));

        colours.finish();
        settings.finish();
        // Five seconds of main-looper time let work posted on resume run. After that,
        // launcher.get() must return a different MainActivity instance.
        launcher.resume();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MainActivity restarted = launcher.get();
        assertNotSame(main, restarted);
        assertEquals(swatch(row), labelColour(restarted));

        // The first swatch puts the default white back and closes the picker.
        colours = Robolectric.buildActivity(LabelColorsActivity.class, intent).setup().get();
        grid = colours.findViewById(R.id.grid_image_picker);
        grid.getAdapter().getView(0, null, grid).performClick();
        assertTrue(colours.isFinishing());
        assertEquals(Color.WHITE, labelColour(restarted));
    }

    @Test
    public void everySwatchGivesTheColourItShows() {
        MainActivity main = startLauncher();
        LabelColorsActivity labels = Robolectric.buildActivity(LabelColorsActivity.class).setup().get();
        GridView grid = labels.findViewById(R.id.grid_image_picker);
        // Starts at 1, skipping the default swatch at 0. Each click must reach the running
        // launcher at once, because labelColour binds a new cell without pausing.
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            row.performClick();
            assertEquals("label colour " + i, swatch(row), labelColour(main));
        }
        // The default swatch's row, recycled for another colour, drops its "default" label.
        View recycled = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals(View.GONE, recycled.findViewById(R.id.label).getVisibility());

        ColorsActivity taskbar = Robolectric.buildActivity(ColorsActivity.class).setup().get();
        grid = taskbar.findViewById(R.id.grid_image_picker);
        for (int i = 1; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            row.performClick();
            // For the taskbar, the background is read only after a pause and resume of the same
            // launcher, following each swatch click.
            launcher.pause().resume();
            assertEquals("taskbar colour " + i, swatch(row), ((ColorDrawable) main.taskBarLayout.getBackground()).getColor());
        }
    }
}
