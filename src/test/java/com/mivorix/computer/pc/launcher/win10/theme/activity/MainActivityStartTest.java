/*
 * Starts MainActivity from the same MAIN/HOME intent Android uses and checks what a start brings:
 * the terms view, the default desktop items and their stored rows, the recycle bin icon, grid
 * size, notification badges and a few clicks. start resolves that intent first, so it fails if the
 * manifest routes HOME elsewhere, then runs the activity to resumed and idles the main looper for
 * 5 s. Several tests start the launcher more than once. Each later start reads the preferences and
 * database rows the earlier ones left, which is how kept items, the bin state and the grid setting
 * are checked.
 */
package com.mivorix.computer.pc.launcher.win10.theme.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.welrovan.app.core.model.AppInfo;
import com.welrovan.database.AppPackageDao;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The launcher as Android starts it: the activity answering MAIN/HOME in the manifest. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    private MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        // resolveActivity uses the manifest's filters, so this checks that HOME is routed to
        // MainActivity before the activity is built.
        ResolveInfo info = app.getPackageManager().resolveActivity(home, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Five seconds of looper time let delayed startup work finish before the caller reads the
        // desktop.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return activity;
    }

    private static List<String> names(List<AppInfo> items) {
        List<String> names = new ArrayList<>();
        for (AppInfo item : items) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void firstStartShowsTheTermsThenTheMainScreen() {
        MainActivity activity = start();
        assertNotNull(activity.termsView.getParent());
        assertEquals(View.VISIBLE, activity.termsView.getVisibility());

        // The same click that firstStart in MainScreen uses to agree to the terms.
        activity.termsView.findViewById(2131296985).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        // Either outcome passes: the terms view taken off its parent, or kept there but not
        // visible.
        assertTrue(activity.termsView.getParent() == null || activity.termsView.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }

    @Test
    public void defaultDesktopItemsAreShownAndKept() {
        MainActivity activity = start();
        List<String> shown = names(activity.desktopItems);
        assertTrue(shown.toString(), shown.contains("This PC"));
        assertTrue(shown.toString(), shown.contains("Recycle Bin"));
        assertTrue(shown.toString(), shown.contains("Control"));

        List<String> kept = new ArrayList<>();
        // Reads the rows the database holds through a new AppPackageDao.
        for (AppPackageTable row : new AppPackageDao().getAll()) {
            kept.add(row.name);
        }
        assertTrue(kept.toString(), kept.contains("This PC"));
    }

    @Test
    public void pinnedAppIsKeptWhenTheDesktopIsLaidOutFromTheDefaultsAgain() throws InterruptedException {
        MainScreen.installLaunchable("com.example.mail", "Mail");
        MainActivity activity = MainScreen.firstStart();
        MainScreen.pinToDesktop(activity, "Mail");
        MainScreen.awaitSaved(activity);
        // As after an update from a version that did not keep this flag.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isAppUpdated", false).commit();

        MainActivity again = start();
        List<String> shown = names(again.desktopItems);
        assertTrue(shown.toString(), shown.contains("Mail"));
        // Laying the desktop out from the defaults again must not add a second copy of a default
        // item.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "This PC"));
        // The item count is compared with the first start, so no cell is gained or lost.
        assertEquals(activity.desktopItems.size(), again.desktopItems.size());
    }

    @Test
    public void storagePickCancelledBeforeTheExplorerOpensOnlySaysSo() {
        MainActivity activity = start();
        FileUtils.requestDocumentTree(activity);
        // The picker intent started by requestDocumentTree is answered with RESULT_CANCELED and no
        // data, as when the user backs out.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.toastInvalidStoragePermission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationBadgeCountsEachNotificationOnceAfterAResume() {
        MainScreen.installLaunchable("com.example.mail", "Mail");
        ActivityController<MainActivity> launcher = MainScreen.home();
        MainActivity activity = launcher.get();
        activity.termsView.findViewById(2131296985).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MainScreen.pinToDesktop(activity, "Mail");
        // Pause and resume run before any notification, so the badge count is checked after a
        // resume.
        launcher.pause().resume();

        notification(activity, "1", "post");
        notification(activity, "2", "post");
        // Two posts and one removal of id 1 leave one notification, and the count lands in the
        // flags of Mail's desktop item.
        notification(activity, "1", "remove");
        assertEquals(1, activity.desktopItems.get(MainScreen.indexOf(activity, "Mail")).flags);
    }

    private static void notification(MainActivity activity, String id, String type) {
        // postTime is 1000 times the id, so notification 1 is at 1000 and notification 2 at 2000.
        Intent intent = new Intent("com.mivorix.computer.pc.launcher.win10.themenotification_Msg")
                .putExtra("id", id).putExtra("package", "com.example.mail")
                .putExtra("title", "Inbox").putExtra("text", "Mail " + id)
                .putExtra("postTime", 1000L * Integer.parseInt(id)).putExtra("type", type);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void recycleBinIconShowsWhetherTheBinHoldsFiles() throws IOException {
        // The launcher's fixed bin, shared by every test of the run: emptied first.
        File bin = FileUtils.getRecycleBinDirectory();
        // Any started activity can delete the bin's contents; the second start then reads the
        // empty bin.
        start().deleteRecursively(bin);
        assertEquals(R.drawable.ic_pc_recycle_bin, binIcon(start()));

        // One file of one byte is enough for the full icon.
        Files.write(new File(bin, "old.txt").toPath(), new byte[] {1});
        assertEquals(R.drawable.ic_recyclebin_full, binIcon(start()));
        // The file is removed again because other tests in the run share the bin directory.
        new File(bin, "old.txt").delete();
    }

    private static int binIcon(MainActivity activity) {
        int position = names(activity.desktopItems).indexOf("Recycle Bin");
        // Builds the cell from the adapter, so the icon can be read even if the cell is off
        // screen.
        View cell = activity.appListAdapter.getView(position, null, activity.appGrid);
        ImageView icon = cell.findViewById(R.id.item_image);
        // getCreatedFromResId gives the resource the drawable was loaded from, to compare with
        // drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void denseGridSettingGivesTheDesktopMoreRows() {
        MainActivity medium = start();
        int mediumRows = medium.completedCount;
        // commit writes at once, so the next start reads the dense setting.
        PreferenceManager.getDefaultSharedPreferences(medium).edit()
                .putString("desktop_grid_size", "desktop_grid_size_dense").commit();
        MainActivity dense = start();
        assertEquals(mediumRows + 2, dense.completedCount);
        // The item count equals columns times rows, so every cell of the grid holds an item, empty
        // cells included.
        assertEquals(dense.columnCount * dense.completedCount, dense.desktopItems.size());
    }

    @Test
    public void clickOnThisPcOpensTheExplorer() {
        MainActivity activity = start();
        assertNull(activity.explorerFragment);
        int position = names(activity.desktopItems).indexOf("This PC");
        activity.appListAdapter.getView(position, null, activity.appGrid).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.explorerFragment);
        assertTrue(activity.explorerFragment.isAdded());
    }

    @Test
    public void taskbarMessageButtonLaunchesAnApp() {
        MainActivity activity = start();
        // Only that some activity started is checked, not which one.
        activity.taskBarLayout.findViewById(2131296735).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
    }
}
