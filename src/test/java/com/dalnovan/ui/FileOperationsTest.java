/*
 * Runs copy, cut, delete and rename through the explorer, with each test writing its own files
 * under external storage and starting from the storage listing. pasteInto does the clipboard steps
 * in order: it picks the action, returns to the storage root, enters the target and pastes, and
 * confirm accepts the dialog that follows. Results are checked in the listing, which is waited for
 * because it refreshes in the background, and on disk.
 */
package com.dalnovan.ui;

import static com.dalnovan.ui.ExplorerDriver.desktopPosition;
import static com.dalnovan.ui.ExplorerDriver.enter;
import static com.dalnovan.ui.ExplorerDriver.longPress;
import static com.dalnovan.ui.ExplorerDriver.openFromDesktop;
import static com.dalnovan.ui.ExplorerDriver.openStorage;
import static com.dalnovan.ui.ExplorerDriver.read;
import static com.dalnovan.ui.ExplorerDriver.shown;
import static com.dalnovan.ui.ExplorerDriver.startLauncher;
import static com.dalnovan.ui.ExplorerDriver.storage;
import static com.dalnovan.ui.ExplorerDriver.tap;
import static com.dalnovan.ui.ExplorerDriver.waitFor;
import static com.dalnovan.ui.ExplorerDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.R;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Copy, cut and paste between folders; delete to the Recycle Bin, delete for good, empty the bin; rename. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work the click queued on the main looper finish, so later checks see its
        // effect.
        ShadowLooper.idleMainLooper();
    }

    /** Copy or cut the long-pressed entry of the current folder, open the target folder, paste there. */
    private static void pasteInto(FileExplorerFragment explorer, View action, File target) throws Exception {
        action.performClick();
        // Choosing copy or cut must show the selection toolbar before navigation starts.
        assertEquals(View.VISIBLE, explorer.selectionToolbar.getVisibility());
        // This is the same view openStorage clicks to list the storage root; waiting for the
        // target's row keeps enter from tapping a row that is not listed yet.
        explorer.rootView.findViewById(2131296368).performClick();
        waitFor(() -> shown(explorer).contains(target.getName()));
        enter(explorer, target);
        explorer.selectButton.performClick();
        confirm();
    }

    @Test
    public void copyAFileAndCutAFolderIntoAnotherFolder() throws Exception {
        File docs = new File(storage(), "Docs");
        File a = write(new File(docs, "a.txt"), "alpha");
        File old = new File(docs, "Old");
        write(new File(old, "sub/c.txt"), "gamma");
        File dest = new File(storage(), "Dest");
        assertTrue(dest.mkdirs());
        FileExplorerFragment explorer = openStorage(startLauncher());

        enter(explorer, docs);
        longPress(explorer, "a.txt");
        pasteInto(explorer, explorer.copyButton, dest);
        waitFor(() -> shown(explorer).contains("a.txt"));
        assertEquals("alpha", read(new File(dest, "a.txt")));
        assertEquals("alpha", read(a));

        // The wait that follows confirms this click returns the explorer to the storage root
        // before Docs is entered again.
        explorer.rootView.findViewById(2131296350).performClick();
        waitFor(() -> storage().equals(explorer.currentDir));
        enter(explorer, docs);
        longPress(explorer, "Old");
        pasteInto(explorer, explorer.cutButton, dest);
        // Dest now holds the a.txt copied earlier and the moved Old folder; the nested c.txt shows
        // the whole tree moved, and the source folder is gone.
        waitFor(() -> shown(explorer).equals(List.of("Old", "a.txt")));
        assertEquals("gamma", read(new File(dest, "Old/sub/c.txt")));
        assertFalse(old.exists());
    }

    @Test
    public void deletedFilesGoToTheRecycleBinWhichEmpties() throws Exception {
        // The bin is the fixed folder the launcher makes at start, shared by every run: unique names.
        File bin = FileUtils.getRecycleBinDirectory();
        // nanoTime keeps the two names apart from each other and from files that earlier runs left
        // in the bin.
        String one = "one-" + System.nanoTime() + ".txt";
        String two = "two-" + System.nanoTime() + ".txt";
        File docs = new File(storage(), "Docs");
        write(new File(docs, one), "1");
        write(new File(docs, two), "2");
        write(new File(docs, "kept.txt"), "3");
        MainActivity main = startLauncher();
        FileExplorerFragment explorer = openStorage(main);
        enter(explorer, docs);

        // Two files checked, then delete: both move into the bin.
        longPress(explorer, one);
        tap(explorer, two);
        explorer.deleteButton.performClick();
        // No confirmation is needed for this delete; the two waits cover the move on disk and the
        // listing refresh separately.
        waitFor(() -> new File(bin, one).isFile() && new File(bin, two).isFile());
        waitFor(() -> shown(explorer).equals(List.of("kept.txt")));
        assertTrue(main.appListAdapter.recycleBinFull);

        // In the bin, delete removes the file for good.
        FileExplorerFragment binView = openFromDesktop(main, "Recycle Bin");
        waitFor(() -> shown(binView).contains(one));
        longPress(binView, one);
        binView.deleteButton.performClick();
        // Unlike the move into the bin, a delete inside the bin asks for confirmation.
        confirm();
        waitFor(() -> !shown(binView).contains(one));
        assertFalse(new File(bin, one).exists());

        // The desktop menu (long press on a free cell) empties the bin, which the icon shows.
        main.appGrid.getChildAt(desktopPosition(main, "") - main.appGrid.getFirstVisiblePosition()).performLongClick();
        main.popupMenu.getContentView().findViewById(R.id.removeFromDesktop).performClick();
        confirm();
        assertEquals(0, bin.list().length);
        // Emptying removes the bin's contents but keeps the folder, and the icon's flag turns off
        // again.
        assertTrue(bin.isDirectory());
        assertFalse(main.appListAdapter.recycleBinFull);
    }

    @Test
    public void renameOntoAnExistingNameIsRefused() throws Exception {
        File docs = new File(storage(), "Docs");
        File a = write(new File(docs, "a.txt"), "alpha");
        File b = write(new File(docs, "b.txt"), "beta");
        FileExplorerFragment explorer = openStorage(startLauncher());
        enter(explorer, docs);

        longPress(explorer, "a.txt");
        explorer.renameButton.performClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(rename).getView()).setText("b.txt");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("alpha", read(a));
        assertEquals("beta", read(b));
        // The refusal appears as a new dialog titled with the app's rename-error string, and both
        // files keep their content.
        assertEquals(explorer.getString(R.string.rename_error_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
