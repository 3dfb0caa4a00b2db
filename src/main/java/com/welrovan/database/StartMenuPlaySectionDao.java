/*
 * Manages the rows of the start-menu play section, each one a name, a package and an info string.
 * Reads and deletes go by Info or by Package, and saveSection always inserts a new row without
 * checking for an existing one.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuPlaySectionTable;

import java.util.List;

public class StartMenuPlaySectionDao {

    public StartMenuPlaySectionDao() {
    }

    public List<StartMenuPlaySectionTable> getAll() {
        return new Select().from(StartMenuPlaySectionTable.class).execute();
    }

    public StartMenuPlaySectionTable getByInfo(String info) {
        // Returns null when no row has this info, so callers must check before using the result.
        // With several matches, only one is returned.
        return new Select().from(StartMenuPlaySectionTable.class).where("Info = ?", info).executeSingle();
    }

    public void deleteByInfo(String info) {
        new Delete().from(StartMenuPlaySectionTable.class).where("Info = ?", info).execute();
    }

    public void deleteByPackage(String pkg) {
        // Removes every row holding this package, whatever its info value.
        new Delete().from(StartMenuPlaySectionTable.class).where("Package = ?", pkg).execute();
    }


    public void saveSection(String name, String pkg, String info) {
        StartMenuPlaySectionTable StartMenuPlaySectionTable = new StartMenuPlaySectionTable();
        StartMenuPlaySectionTable.setStartMenuPlaySection(name, pkg, info);
        StartMenuPlaySectionTable.save();
    }
}
