/*
 * Exercises five launcher DAOs: desktop items, folder apps, hidden apps, recent apps and start
 * menu sections. Each test saves rows, reads them back with getAll or a lookup, and deletes by
 * package, position or info name, checking counts and field values. The desktop test relies on
 * getAll returning rows in the order they were saved and on a loaded row's save() updating it in
 * place. The recent-apps test relies on getAll ordering by position, highest first.
 */
package com.welrovan.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.HiddenAppPackageTable;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher's DAOs on the database that the Application opens at start. */
@RunWith(RobolectricTestRunner.class)
public class LauncherDaoTest {

    @Test
    public void desktopItemsAreSavedReadBackRenamedAndDeleted() {
        AppPackageDao dao = new AppPackageDao();
        // A non-app entry with an empty info name, saved first, beside a Camera app whose last
        // argument 1 comes back as cellY.
        dao.saveAppPackage("This PC", false, "computer.pc", "", false, 0, 0, 0);
        dao.saveAppPackage("Camera", true, "com.example.camera", "com.example.camera.Main", false, 2, 0, 1);
        List<AppPackageTable> items = dao.getAll();
        assertEquals(2, items.size());
        assertEquals("This PC", items.get(0).name);
        assertEquals("com.example.camera.Main", items.get(1).infoName);
        assertTrue(items.get(1).isApp);
        assertEquals(1, items.get(1).cellY);

        items.get(0).name = "My Computer";
        // Saving an edited loaded row updates it rather than adding one, so the count stays 2.
        items.get(0).save();
        items = dao.getAll();
        assertEquals(2, items.size());
        assertEquals("My Computer", items.get(0).name);

        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void folderAppsAreKeptPerFolderAndRemovedByPackageFromEveryFolder() {
        DesktopFolderAppDao dao = new DesktopFolderAppDao();
        // Chess goes into both Games and Tools, Clock into Tools, saved singly and through
        // saveAll; three rows in all.
        dao.saveFolderApp("Games", "Chess", true, "com.example.chess", "com.example.chess.Main", false, 0);
        List<DesktopFolderAppTable> more = new ArrayList<>();
        DesktopFolderAppTable row = new DesktopFolderAppTable();
        row.setFolderApp("Tools", "Chess", true, "com.example.chess", "com.example.chess.Main", false, 1);
        more.add(row);
        row = new DesktopFolderAppTable();
        row.setFolderApp("Tools", "Clock", true, "com.example.clock", "com.example.clock.Main", false, 2);
        more.add(row);
        dao.saveAll(more);
        assertEquals(3, dao.getAll().size());

        // Deleting by package removes Chess from both folders, leaving only Clock, whose last
        // argument 2 is its rank.
        dao.deleteByPackage("com.example.chess");
        List<DesktopFolderAppTable> left = dao.getAll();
        assertEquals(1, left.size());
        assertEquals("Tools", left.get(0).folderName);
        assertEquals(2, left.get(0).rank);
    }

    @Test
    public void hiddenAppsAreListedUntilUnhidden() {
        HiddenAppPackageDao dao = new HiddenAppPackageDao();
        dao.saveHiddenApp("Secret", "com.example.secret");
        dao.saveHiddenApp("Other", "com.example.other");
        // Only the row with this package goes; the other hidden app stays listed.
        dao.deleteByPackage("com.example.secret");
        List<HiddenAppPackageTable> hidden = dao.getAll();
        assertEquals(1, hidden.size());
        assertEquals("Other", hidden.get(0).name);
        assertEquals("com.example.other", hidden.get(0).pkg);
    }

    @Test
    public void recentAppsComeHighestPositionFirstAndGoByPosition() {
        RecentAppPackageDao dao = new RecentAppPackageDao();
        // Saved at positions 0, 2 and 1 out of order; deleting position 1 removes B. C, at
        // position 2 and saved with the fifth argument true, then comes before A at position 0.
        dao.saveRecentApp("A", "com.example.a", "A", true, false, 0);
        dao.saveRecentApp("C", "com.example.c", "C", true, true, 2);
        dao.saveRecentApp("B", "com.example.b", "B", true, false, 1);
        dao.deleteByPosition(1);
        List<RecentAppPackageTable> recent = dao.getAll();
        assertEquals(2, recent.size());
        assertEquals("C", recent.get(0).name);
        assertTrue(recent.get(0).isNew);
        assertEquals("A", recent.get(1).name);
    }

    @Test
    public void startMenuSectionIsFoundByItsInfoOnly() {
        StartMenuAppsSectionDao dao = new StartMenuAppsSectionDao();
        dao.saveSection("Mail", "com.example.mail", "com.example.mail.Main");
        // Lookup and deletion key on the info name (the third argument) alone; after deletion
        // getByInfo returns null rather than throwing.
        assertEquals("Mail", dao.getByInfo("com.example.mail.Main").name);
        dao.deleteByInfo("com.example.mail.Main");
        assertNull(dao.getByInfo("com.example.mail.Main"));
    }
}
