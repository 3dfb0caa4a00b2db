/*
 * Drives the explorer opened from the This PC desktop icon. One test goes from the storage root
 * into a folder, checks the rows and the path box, then makes a folder and renames a file through
 * their dialogs. The other registers a storage volume with fixed block counts and reads the
 * used-space text of the first drive row. Each dialog is taken as the latest shadow dialog right
 * after the click that opens it.
 */
package com.dalnovan.ui;

import static com.dalnovan.ui.ExplorerDriver.openFromDesktop;
import static com.dalnovan.ui.ExplorerDriver.row;
import static com.dalnovan.ui.ExplorerDriver.shown;
import static com.dalnovan.ui.ExplorerDriver.startLauncher;
import static com.dalnovan.ui.ExplorerDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivorix.computer.pc.launcher.win10.theme.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The explorer opened from This PC: browse a folder of the storage, make a folder in it, rename a file. */
@RunWith(RobolectricTestRunner.class)
public class FileExplorerFolderTest {

    private static FileExplorerFragment openThisPc() {
        return openFromDesktop(startLauncher(), "This PC");
    }

    @Test
    public void browseIntoAFolderThenCreateAFolderAndRenameAFile() throws Exception {
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        // mkdirs and createNewFile return false when the entry already exists, so these asserts
        // also require that Docs does not exist when the test starts.
        assertTrue(docs.mkdirs());
        assertTrue(new File(docs, "a.txt").createNewFile());
        assertTrue(new File(docs, "b.txt").createNewFile());
        FileExplorerFragment explorer = openThisPc();

        // The internal-storage entry lists the storage root; a tap on a folder opens it.
        explorer.rootView.findViewById(2131296368).performClick();
        waitFor(() -> shown(explorer).contains("Docs"));
        int docsAt = shown(explorer).indexOf("Docs");
        explorer.fileListView.performItemClick(row(explorer, "Docs"), docsAt, docsAt);
        waitFor(() -> docs.equals(explorer.currentDir));
        assertEquals(List.of("a.txt", "b.txt"), shown(explorer));
        TextView size = row(explorer, "a.txt").findViewById(R.id.file_item_size);
        // Both files were created empty, which is why 0 bytes is the expected size text.
        assertEquals("Size: 0 bytes", size.getText().toString());
        assertEquals(docs.getAbsolutePath(), explorer.pathEditText.getText().toString());

        // New folder: the name typed in the dialog becomes a folder of the current one.
        explorer.createButton.performClick();
        AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) create.findViewById(2131296476)).setText("Notes");
        create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The folder is checked on disk right after the click, before the wait, because its row
        // appears only after the listing refreshes.
        assertTrue(new File(docs, "Notes").isDirectory());
        waitFor(() -> shown(explorer).contains("Notes"));

        // Rename: long-press the file, then the rename button and its dialog.
        int aAt = shown(explorer).indexOf("a.txt");
        explorer.fileListView.getOnItemLongClickListener()
                .onItemLongClick(explorer.fileListView, row(explorer, "a.txt"), aAt, aAt);
        explorer.renameButton.performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        // The rename dialog's view is the text field itself, filled in advance with the current
        // name.
        EditText name = (EditText) shadowOf(rename).getView();
        assertEquals("a.txt", name.getText().toString());
        name.setText("c.txt");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work the click queued on the main looper run before the disk is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(new File(docs, "a.txt").exists());
        assertTrue(new File(docs, "c.txt").isFile());
    }

    @Test
    public void driveRowTellsTheUsedSpaceOfTheTotal() {
        // 15,000,000 blocks of 4096 bytes are 57.2 GB; with 5,000,000 of them free, 38.1 GB is used.
        File storage = Environment.getExternalStorageDirectory();
        // The volume and the ShadowStatFs stats are registered for the same path; the drive list's
        // first row is expected to show this volume.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("internal", storage, "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
        // The arguments are the total, free and available block counts; here a GB is 2^30 bytes,
        // so 15,000,000 × 4096 = 61,440,000,000 bytes ÷ 1,073,741,824 = 57.2.
        ShadowStatFs.registerStats(storage, 15000000, 5000000, 5000000);
        FileExplorerFragment explorer = openThisPc();

        View drive = explorer.DeviceList.getAdapter().getView(0, null, explorer.DeviceList);
        assertEquals("38.1 used of 57.2", ((TextView) drive.findViewById(R.id.freeSpace)).getText().toString());
    }
}
