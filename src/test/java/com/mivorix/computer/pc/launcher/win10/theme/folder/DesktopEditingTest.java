/*
 * Drives the launcher's main activity through desktop editing under Robolectric and checks both
 * its views and the rows stored through the DAOs. Before each test two launchable apps are
 * installed, and each test then starts a fresh activity with MainScreen.start and acts on it
 * through its fields and methods. Work the activity does on its own thread is awaited by polling
 * with short sleeps, and work posted to the main thread is run by idling the main looper. The
 * folder test starts the activity a second time to show that folder names and their apps come back
 * from storage.
 */
package com.mivorix.computer.pc.launcher.win10.theme.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainScreen;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.database.AppPackageDao;
import com.welrovan.database.DesktopFolderAppDao;
import com.welrovan.database.RecentAppPackageDao;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Desktop editing: folders made, filled, renamed and kept; the recent strip filled and emptied. */
@RunWith(RobolectricTestRunner.class)
public class DesktopEditingTest {

    /**
     * Only the package names of these two components are installed and later looked for in the
     * stored folder rows; the class names go into the picker's answer.
     */
    private static final ComponentName MAIL = new ComponentName("com.example.mail", "com.example.mail.Main");
    private static final ComponentName NOTES = new ComponentName("com.example.notes", "com.example.notes.Main");

    /**
     * Runs before each test, so both apps are launchable whichever test runs first.
     */
    @Before
    public void installApps() {
        MainScreen.installLaunchable(MAIL.getPackageName(), "Mail");
        MainScreen.installLaunchable(NOTES.getPackageName(), "Notes");
    }

    private MainActivity start() {
        return MainScreen.start();
    }

    private static boolean onDesktop(MainActivity activity, String name) {
        // Linear scan with exact, case-sensitive equality; equals is called on the given name, so
        // an item whose name is null simply does not match.
        for (AppInfo item : activity.desktopItems) {
            if (name.equals(item.name)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        // A new DAO reads every row on each call, so repeated calls see rows written since the
        // last one.
        for (AppPackageTable row : new AppPackageDao().getAll()) {
            names.add(row.name);
        }
        return names;
    }

    /** Waits for the desktop rows that the activity writes on its own thread. */
    private static void awaitStored(String name) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about five seconds, then asserts once more
        // with the stored names as the failure message.
        for (int i = 0; i < 100 && !stored().contains(name); i++) {
            Thread.sleep(50);
        }
        assertTrue(stored().toString(), stored().contains(name));
    }

    @Test
    public void folderIsCreatedFilledRenamedAndFoundAgain() throws Exception {
        MainActivity activity = start();
        activity.showNewFolderDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.appName_folder)).setText("Work");
        // Confirming the dialog creates the folder; idling the main looper runs what the click
        // posted before the desktop is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(onDesktop(activity, "Work"));
        awaitStored("Work");

        activity.openFolder("Work");
        // Folder icons are looked up by folder name, so this key must match the name typed in the
        // dialog.
        Folder folder = activity.folderIcons.get("Work").getFolder();
        assertTrue(folder.isOpen());
        folder.addButton.performClick();
        // The add button starts the picker for a result; the intent recorded here is later passed
        // to receiveResult so the answer is matched to that request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AppSelectActivity.class.getName(), pick.getComponent().getClassName());

        // The picker's own screen has no layout in the build; its answer is given as it sends it.
        ArrayList<ComponentName> chosen = new ArrayList<>();
        chosen.add(MAIL);
        chosen.add(NOTES);
        // The folder name is copied from the request so the answer names the same folder the
        // picker was opened for.
        Intent answer = new Intent().putExtra("extra_folder_name", pick.getStringExtra("extra_folder_name"))
                .putParcelableArrayListExtra("extra_select_component", chosen);
        // The answer is delivered only once the model holds two requests, polling up to 100 times
        // with a 50 ms sleep and a main-looper idle each round.
        for (int i = 0; i < 100 && activity.launcherModel.requests.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, activity.launcherModel.requests.size());
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, answer);
        assertEquals(2, folder.getItemCount());

        // Renaming goes through the title field and a simulated Done action, as the keyboard would
        // send it.
        folder.titleView.setText("Office");
        folder.onEditorAction(folder.titleView, EditorInfo.IME_ACTION_DONE, null);
        assertTrue(onDesktop(activity, "Office"));

        // A second activity must rebuild the desktop from storage, and every stored folder row
        // must name Office, so none is left under Work.
        MainActivity again = start();
        assertTrue(onDesktop(again, "Office"));
        List<String> apps = new ArrayList<>();
        for (DesktopFolderAppTable row : new DesktopFolderAppDao().getAll()) {
            assertEquals("Office", row.folderName);
            apps.add(row.pkg);
        }
        assertTrue(apps.toString(), apps.contains(MAIL.getPackageName()) && apps.contains(NOTES.getPackageName()));
        again.openFolder("Office");
        assertEquals(2, again.folderIcons.get("Office").getFolder().getItemCount());
    }

    @Test
    public void launchedAppShowsInTheRecentStripUntilAllAreRemoved() {
        MainActivity activity = start();
        // Opening the shortcut must start an activity and put the app in the recent strip and the
        // recent-app table.
        activity.openShortcut(new AppInfo("Notes", true, NOTES.getPackageName(), NOTES.getClassName(), false), "0");
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.recentAppsLayout.getVisibility());
        assertEquals(1, new RecentAppPackageDao().getAll().size());

        // A long press on the strip opens a popup; its remove-all entry must hide the strip and
        // empty the table.
        activity.recentAppsLayout.performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.removeAllApps).performClick();
        assertEquals(View.INVISIBLE, activity.recentAppsLayout.getVisibility());
        assertTrue(new RecentAppPackageDao().getAll().isEmpty());
    }

    @Test
    public void thisPcInTheRecentAppsFolderOpensTheDrives() {
        MainActivity activity = start();
        // The This PC cell is built by the adapter with no recycled view and clicked directly.
        activity.appListAdapter.getView(MainScreen.indexOf(activity, "This PC"), null, activity.appGrid).performClick();
        ShadowLooper.idleMainLooper();
        // The explorer's close button shows the Recent Apps folder, This PC in it.
        activity.explorerFragment.rootView.findViewById(R.id.explorer_close).performClick();
        ShadowLooper.idleMainLooper();
        Folder folder = activity.findOpenFolder();
        View entry = null;
        // Each child of the open folder is read as a TextView; if several match, the last one is
        // kept.
        for (int i = 0; i < folder.content.getChildCount(); i++) {
            if ("This PC".contentEquals(((TextView) folder.content.getChildAt(i)).getText())) {
                entry = folder.content.getChildAt(i);
            }
        }
        // Clearing the field first means the drives check can only pass on an explorer fragment
        // the click itself sets up.
        activity.explorerFragment = null;
        entry.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.explorerFragment.drivesScroll.getVisibility());
    }
}
