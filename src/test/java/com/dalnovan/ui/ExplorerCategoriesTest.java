package com.dalnovan.ui;

import static com.dalnovan.ui.ExplorerDriver.openFromDesktop;
import static com.dalnovan.ui.ExplorerDriver.shown;
import static com.dalnovan.ui.ExplorerDriver.startLauncher;
import static com.dalnovan.ui.ExplorerDriver.storage;
import static com.dalnovan.ui.ExplorerDriver.waitFor;
import static com.dalnovan.ui.ExplorerDriver.write;
import static org.junit.Assert.assertEquals;

import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category grid of This PC: each category lists the files of its kind found on the storage. */
@RunWith(RobolectricTestRunner.class)
public class ExplorerCategoriesTest {

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        Collections.sort(copy);
        return copy;
    }

    private static void choose(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void eachCategoryListsItsFiles() throws Exception {
        for (String path : new String[]{"Camera/p1.jpg", "Camera/p2.png", "Movies/clip.mp4", "Music/song.mp3",
                "Docs/notes.txt", "Docs/report.pdf", "Download/app.apk", "Download/photos.zip",
                "Recycle Bin/old.mp3"}) {
            write(new File(storage(), path), "data of " + path);
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        FileExplorerFragment explorer = openFromDesktop(startLauncher(), "This PC");
        // The recent-files table is filled in the background when the explorer opens.
        waitFor(() -> explorer.loadingDone);

        // Positions follow the grid: Recent, Pictures, Videos, Music, Apk, Document, Downloads, Zip.
        Object[][] lists = {
                {0, List.of("app.apk", "clip.mp4", "notes.txt", "p1.jpg", "p2.png", "photos.zip", "report.pdf", "song.mp3")},
                {2, List.of("clip.mp4")},
                {3, List.of("song.mp3")},
                {4, List.of("app.apk")},
                {5, List.of("notes.txt", "report.pdf")},
                {7, List.of("photos.zip")}};
        for (Object[] category : lists) {
            choose(explorer.recentFilesGrid, (Integer) category[0]);
            waitFor(() -> sorted(shown(explorer)).equals(category[1]));
        }

        // Pictures shows one tile per folder with its picture count; the tile lists the pictures.
        // An empty picture is not counted.
        write(new File(storage(), "Blank/empty.png"), "");
        choose(explorer.recentFilesGrid, 1);
        assertEquals(1, explorer.imageFolders.size());
        assertEquals("Camera", explorer.imageFolders.get(0).name);
        assertEquals(2, explorer.imageFolders.get(0).width);
        choose(explorer.recentGrid, 0);
        waitFor(() -> shown(explorer).equals(List.of("p1.jpg", "p2.png")));
        assertEquals(2, explorer.viewMode);
    }
}
