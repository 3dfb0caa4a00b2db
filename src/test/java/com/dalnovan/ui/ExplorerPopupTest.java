/*
 * Exercises the explorer's long-press popup through the shared driver: each test writes files
 * under external storage, starts the launcher, opens the storage listing, long-presses an entry,
 * clicks a popup row, then checks the files, the started intent or the desktop items. Rows are
 * reached only through popupRow, which reopens the popup on every call. The two static helpers,
 * which read the FileProvider's authority and the name it serves a URI under, are also used by the
 * open-file tests.
 */
package com.dalnovan.ui;

import static com.dalnovan.ui.ExplorerDriver.enter;
import static com.dalnovan.ui.ExplorerDriver.longPress;
import static com.dalnovan.ui.ExplorerDriver.openStorage;
import static com.dalnovan.ui.ExplorerDriver.read;
import static com.dalnovan.ui.ExplorerDriver.shown;
import static com.dalnovan.ui.ExplorerDriver.startLauncher;
import static com.dalnovan.ui.ExplorerDriver.storage;
import static com.dalnovan.ui.ExplorerDriver.waitFor;
import static com.dalnovan.ui.ExplorerDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;

import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.welrovan.app.core.model.AppInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The explorer's popup on a long-pressed entry: zip, unzip, share. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerPopupTest {

    /** Opens the popup (the toolbar's "more" button) and returns its row with this id. */
    private static View popupRow(FileExplorerFragment explorer, int id) {
        // Each click builds a new popup, and getLatestPopupWindow returns the newest one, so two
        // popupRow calls in a row look at two separate popups.
        explorer.fileInfoButton.performClick();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** The authority of the manifest's FileProvider. */
    static String fileProviderAuthority() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Matches the FileProvider by class name among the installed manifest's providers, so the
        // expected authority comes from the manifest and not from a copied string.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            if (provider.name.equals("androidx.core.content.FileProvider")) {
                return provider.authority;
            }
        }
        throw new AssertionError("no FileProvider in the manifest");
    }

    /** The name under which the FileProvider serves this URI: it resolves it to that file. */
    static String servedName(Uri uri) {
        // The application's resolver reaches the provider registered under the URI's authority;
        // moveToFirst must find a row, and try-with-resources closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
        }
    }

    @Test
    public void aFolderWithASubFolderIsZippedAndUnzippedBack() throws Exception {
        File work = new File(storage(), "Work");
        write(new File(work, "Photos/a.txt"), "first");
        // This file sits two folder levels below Photos, so the archive must keep nested folders
        // and not only direct children.
        write(new File(work, "Photos/trip/day1/b.txt"), "second");
        FileExplorerFragment explorer = openStorage(startLauncher());
        enter(explorer, work);

        longPress(explorer, "Photos");
        // On a folder, the row checked here is disabled and the next row is enabled; on the
        // archive below, the first row is enabled and unpacks it.
        assertFalse(popupRow(explorer, 2131297106).isEnabled());
        View zip = popupRow(explorer, 2131297147);
        assertTrue(zip.isEnabled());
        zip.performClick();
        waitFor(() -> shown(explorer).contains("Photos.zip"));

        // The archive holds the folder's contents, which unzip writes into the folder shown.
        longPress(explorer, "Photos.zip");
        View unzip = popupRow(explorer, 2131297106);
        assertTrue(unzip.isEnabled());
        unzip.performClick();
        waitFor(() -> shown(explorer).contains("trip"));
        // The files come back directly under Work, not under Work/Photos, because entries are
        // stored relative to the folder's inside and are extracted into the folder shown; for
        // example, Photos/trip/day1/b.txt returns as Work/trip/day1/b.txt.
        assertEquals("first", read(new File(work, "a.txt")));
        assertEquals("second", read(new File(work, "trip/day1/b.txt")));

        // Zipping again keeps the archives already there and picks a numbered name.
        write(new File(work, "a.zip"), "kept");
        longPress(explorer, "a.txt");
        popupRow(explorer, 2131297147).performClick();
        // Because a.zip already exists, zipping a.txt keeps the base name a and puts " (1)" before
        // the extension.
        waitFor(() -> shown(explorer).contains("a (1).zip"));
        assertEquals("kept", read(new File(work, "a.zip")));
        // The length is recorded before the second zip, so an unchanged length afterwards shows
        // the first archive was not rewritten.
        long photosZip = new File(work, "Photos.zip").length();
        longPress(explorer, "Photos");
        popupRow(explorer, 2131297147).performClick();
        waitFor(() -> shown(explorer).contains("Photos (1).zip"));
        assertEquals(photosZip, new File(work, "Photos.zip").length());
    }

    @Test
    public void shareSendsAContentUriOfTheFileProvider() throws Exception {
        File notes = write(new File(storage(), "Docs/notes.txt"), "text");
        MainActivity main = startLauncher();
        FileExplorerFragment explorer = openStorage(main);
        enter(explorer, notes.getParentFile());

        longPress(explorer, "notes.txt");
        popupRow(explorer, 2131296933).performClick();
        // The share row starts a chooser, and the send intent travels inside it as EXTRA_INTENT
        // with the read-grant flag, which lets the receiving app open the content URI.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(fileProviderAuthority(), uri.getAuthority());
        // Resolving the URI through the provider proves that it names the shared file itself.
        assertEquals("notes.txt", servedName(uri));
    }

    @Test
    public void folderShortcutLandsOnTheDesktopOnce() throws Exception {
        File trips = write(new File(storage(), "Trips/day1.txt"), "sun").getParentFile();
        MainActivity main = startLauncher();
        FileExplorerFragment explorer = openStorage(main);

        longPress(explorer, "Trips");
        popupRow(explorer, 2131296849).performClick();
        assertEquals("Shortcut created.!", ShadowToast.getTextOfLatestToast());
        // A second shortcut of the same folder is refused and adds nothing.
        longPress(explorer, "Trips");
        popupRow(explorer, 2131296849).performClick();
        assertEquals("Shortcut is already present.!", ShadowToast.getTextOfLatestToast());
        int count = 0;
        for (AppInfo item : main.desktopItems) {
            if ("Trips".equals(item.name)) {
                count++;
                // A folder shortcut is a desktop item named after the folder, and its packageName
                // holds the folder's absolute path; the count covers every item named Trips.
                assertEquals(trips.getAbsolutePath(), item.packageName);
            }
        }
        assertEquals(1, count);
    }
}
