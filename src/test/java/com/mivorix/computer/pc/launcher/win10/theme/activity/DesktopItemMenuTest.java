/*
 * Checks the rows of the popup menus that a long press opens on desktop cells, each row by its
 * visible label and by the screen, intent, dialog or toast it produces. Before each test, setup
 * installs Mail as a launchable app, agrees to the terms on a first start and pins Mail through
 * the start menu. The helpers row and clickRow long-press a cell found by name, idle the main
 * looper so the popup shows, then act on one row. started takes intents in the order the activity
 * shadow recorded them, so each check reads the intent of the click just before it.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The menus a long press opens on the desktop: on an icon, and on a free cell. */
@RunWith(RobolectricTestRunner.class)
public class DesktopItemMenuTest {

    /**
     * The package and class match what MainScreen.installLaunchable registers (pkg plus ".Main"),
     * so the Open row can be checked against the started component.
     */
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");

    private MainActivity activity;

    @Before
    public void startWithMailOnTheDesktop() {
        MainScreen.installLaunchable(MAIL.getPackageName(), "Mail");
        activity = MainScreen.firstStart();
        MainScreen.pinToDesktop(activity, "Mail");
    }

    /** The row of the menu that a long press on the desktop cell opens. */
    private View row(int index, int rowId) {
        // cell maps the adapter index to a child of the grid, so the cell must be on screen for
        // the long press to reach it.
        MainScreen.cell(activity, index).performLongClick();
        ShadowLooper.idleMainLooper();
        // Reads the application's newest popup, so only the menu of this long press is searched;
        // the row is null if that menu has no view with this id.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(rowId);
    }

    private View clickRow(String item, int rowId, String label) {
        View row = row(MainScreen.indexOf(activity, item), rowId);
        // Visibility and text are checked before the click, so a hidden or renamed row fails here
        // rather than through a missing result; the cast needs the row to be a TextView.
        assertEquals(View.VISIBLE, row.getVisibility());
        // The text check ties each id to its label, since several ids do not follow the row's
        // wording, such as removeFromDesktop for "Empty Recycle Bin".
        assertEquals(label, ((TextView) row).getText().toString());
        row.performClick();
        // Idles so the click's posted work, such as dialogs and started activities, is done before
        // the caller checks.
        ShadowLooper.idleMainLooper();
        return row;
    }

    /** The bin's files live outside the app, so either answer counts: the ask to empty it, or "already empty". */
    private void assertBinIsEmptiedOrSaidEmpty() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            assertEquals(activity.getString(R.string.xp_recyclebin), shadowOf(dialog).getTitle().toString());
            dialog.dismiss();
        } else {
            assertEquals(activity.getString(R.string.recycle_bin_is_empty), ShadowToast.getTextOfLatestToast());
        }
    }

    private Intent started() {
        // Each call takes and removes the oldest started intent not yet read.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void removedAppLeavesTheDesktopForGood() throws Exception {
        clickRow("Mail", R.id.item_popup_remove, "Remove from desktop");
        // -1 is what indexOf returns when no desktop item has the name.
        assertEquals(-1, MainScreen.indexOf(activity, "Mail"));
        // The desktop rows are written on another thread, so before the second start reads them
        // back, this waits for them to match what is shown.
        MainScreen.awaitSaved(activity);
        assertEquals(-1, MainScreen.indexOf(MainScreen.start(), "Mail"));
    }

    @Test
    public void iconMenuRowsDoWhatTheySay() throws Exception {
        clickRow("Mail", R.id.item_popup_open, "Open");
        assertEquals(MAIL, started().getComponent());
        clickRow("Mail", R.id.item_popup_detail, "App info");
        Intent details = started();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + MAIL.getPackageName(), details.getDataString());
        clickRow("Mail", R.id.item_popup_uninstall, "Uninstall");
        Intent uninstall = started();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:" + MAIL.getPackageName(), uninstall.getDataString());
        // Without a PIN, hiding asks for one first.
        clickRow("Mail", R.id.item_popup_hide, "Hide app");
        assertEquals(HideAppSetPin.class.getName(), started().getComponent().getClassName());
        // Mail stays on the desktop while no PIN exists.
        assertTrue(MainScreen.indexOf(activity, "Mail") >= 0);

        // A new folder takes the app's cell, with the app in it.
        int mail = MainScreen.indexOf(activity, "Mail");
        // Polls up to 100 times, 50 ms apart (about 5 s), until the launcher model holds a
        // request; the loop ends without failing if none comes.
        for (int i = 0; i < 100 && activity.launcherModel.requests.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        clickRow("Mail", R.id.item_popup_folder, "Put in a new folder");
        // The folder is read at Mail's former index, since the new folder takes that cell.
        String folder = activity.desktopItems.get(mail).name;
        assertEquals(activity.getString(R.string.create_folder_default_name), folder);
        assertEquals(1, activity.folderIcons.get(folder).getFolder().getItemCount());

        int bin = MainScreen.indexOf(activity, "Recycle Bin");
        // The bin's menu keeps the uninstall row but hides it.
        assertEquals(View.GONE, row(bin, R.id.item_popup_uninstall).getVisibility());
        clickRow("Recycle Bin", R.id.item_popup_empty, "Empty Recycle Bin");
        assertBinIsEmptiedOrSaidEmpty();
    }

    @Test
    public void freeCellMenuRowsDoWhatTheySay() {
        // Free cells are found through indexOf by this name, so each click acts on the first
        // desktop item with that name.
        String free = "";
        clickRow(free, R.id.action_settings, "Settings");
        assertEquals(LauncherSettingsActivity.class.getName(), started().getComponent().getClassName());
        clickRow(free, R.id.onTaskbar, "Taskbar colour");
        assertEquals(ColorsActivity.class.getName(), started().getComponent().getClassName());
        clickRow(free, R.id.send, "Share");
        assertEquals(Intent.ACTION_CHOOSER, started().getAction());
        clickRow(free, R.id.removeFromDesktop, "Empty Recycle Bin");
        assertBinIsEmptiedOrSaidEmpty();
        clickRow(free, R.id.pin, "New folder");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog.findViewById(R.id.appName_folder));
        dialog.dismiss();
        clickRow(free, R.id.uninstalltohome, "Close launcher");
        // The dialog title is compared as fixed text, not a string resource, and its case differs
        // from the row label.
        assertEquals("Close Launcher", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        clickRow(free, R.id.openLocation, "File explorer");
        assertNotNull(activity.explorerFragment);
        // "Start" opens the same panel as the taskbar's start toggle.
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_layout).getVisibility());
        clickRow(free, R.id.onStartMenu, "Start");
        // Idles a full second so the delayed work of the opening panel has run before
        // bottom_layout is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        clickRow(free, R.id.unInstall, "Change wallpaper");
        // The wallpaper row opens another popup, which is again found as the application's newest.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.layPhotoFromCamera));
    }
}
