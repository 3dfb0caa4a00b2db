/*
 * Manages the rows of a start-menu apps section, each one a name, a package and an info string.
 * Rows are looked up and deleted by the Info column, and can also be deleted by Package.
 * saveSection inserts a new row on every call.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppsSectionTable;

import java.util.List;

public class StartMenuAppsSectionDao {

    public StartMenuAppsSectionDao() {
    }

    public List<StartMenuAppsSectionTable> getAll() {
        return new Select().from(StartMenuAppsSectionTable.class).execute();
    }

    public StartMenuAppsSectionTable getByInfo(String info) {
        // Returns one matching row, or null when none matches. If several rows share the info,
        // this query does not fix which one comes back.
        return new Select().from(StartMenuAppsSectionTable.class).where("Info = ?", info).executeSingle();
    }

    public void deleteByInfo(String info) {
        new Delete().from(StartMenuAppsSectionTable.class).where("Info = ?", info).execute();
    }

    public void deleteByPackage(String pkg) {
        // One package can match several rows with different info values, and all of them are
        // removed.
        new Delete().from(StartMenuAppsSectionTable.class).where("Package = ?", pkg).execute();
    }


    public void saveSection(String name, String pkg, String info) {
        StartMenuAppsSectionTable StartMenuAppsSectionTable = new StartMenuAppsSectionTable();
        StartMenuAppsSectionTable.setStartMenuAppsSection(name, pkg, info);
        StartMenuAppsSectionTable.save();
    }
}
