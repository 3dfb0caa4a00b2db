package com.dalnovan.ui;

import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;

import com.app.main.files.browser.data.RecentFileDbHelper;
import com.c.n.a.storage.FileUtils;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainActivity;
import com.mivorix.computer.pc.launcher.win10.theme.activity.MainScreen;
import com.welrovan.app.core.model.FileEntry;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Drives the explorer as a user does: the launcher started, This PC opened, rows tapped and long-pressed. */
final class ExplorerDriver {

    private ExplorerDriver() {
    }

    static MainActivity startLauncher() {
        // Left over from an earlier test of the same run: the recent-files database of a gone
        // application and a copy/cut selection.
        RecentFileDbHelper.instance = null;
        FileUtils.selectedDirectory = null;
        FileUtils.selectedFiles.clear();
        return MainScreen.start();
    }

    /** Clicks the desktop icon with this name, as This PC or Recycle Bin. */
    static FileExplorerFragment openFromDesktop(MainActivity main, String name) {
        main.appListAdapter.getView(desktopPosition(main, name), null, main.appGrid).performClick();
        ShadowLooper.idleMainLooper();
        return main.explorerFragment;
    }

    static int desktopPosition(MainActivity main, String name) {
        for (int i = 0; i < main.desktopItems.size(); i++) {
            if (name.equals(main.desktopItems.get(i).name)) {
                return i;
            }
        }
        throw new AssertionError(name + " is not on the desktop");
    }

    /** This PC, then the internal-storage entry, which lists the storage root. */
    static FileExplorerFragment openStorage(MainActivity main) throws InterruptedException {
        FileExplorerFragment explorer = openFromDesktop(main, "This PC");
        explorer.rootView.findViewById(2131296368).performClick();
        // currentDir already names the storage before its listing arrives, and the view mode only with it.
        waitFor(() -> explorer.viewMode == 1 && storage().equals(explorer.currentDir));
        return explorer;
    }

    static File storage() {
        return Environment.getExternalStorageDirectory();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            // Background tasks run on real threads; the main looper's clock moves on with them.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    static List<String> shown(FileExplorerFragment explorer) {
        List<String> names = new ArrayList<>();
        for (FileEntry entry : explorer.items) {
            names.add(entry.fileName);
        }
        return names;
    }

    static View row(FileExplorerFragment explorer, String name) {
        int position = shown(explorer).indexOf(name);
        return explorer.fileAdapter.getView(position, null, explorer.fileListView);
    }

    static void tap(FileExplorerFragment explorer, String name) {
        int at = shown(explorer).indexOf(name);
        explorer.fileListView.performItemClick(row(explorer, name), at, at);
    }

    static void longPress(FileExplorerFragment explorer, String name) {
        int at = shown(explorer).indexOf(name);
        explorer.fileListView.getOnItemLongClickListener().onItemLongClick(explorer.fileListView, row(explorer, name), at, at);
    }

    /** Taps the folder and waits for its listing. */
    static void enter(FileExplorerFragment explorer, File folder) throws InterruptedException {
        tap(explorer, folder.getName());
        waitFor(() -> folder.equals(explorer.currentDir));
    }

    static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
