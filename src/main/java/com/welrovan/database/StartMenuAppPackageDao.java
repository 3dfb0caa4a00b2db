/*
 * Stores start-menu app rows of name, package and info. It reads them all back unsorted, and
 * deletes them either by name alone or by an exact name and package pair.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.StartMenuAppPackageTable;

import java.util.List;

public class StartMenuAppPackageDao {

    public StartMenuAppPackageDao() {
    }

    public List<StartMenuAppPackageTable> getAll() {
        return new Select().from(StartMenuAppPackageTable.class).execute();
    }

    public void deleteByName(String name) {
        // Matching on Name alone removes every row with this name, whatever its package. Use
        // deleteByNameAndPackage when several rows share a name and only one should go.
        new Delete().from(StartMenuAppPackageTable.class).where("Name = ?", name).execute();
    }

    public void deleteByNameAndPackage(String name, String pkg) {
        new Delete().from(StartMenuAppPackageTable.class).where("Name = ? and Package = ?", name, pkg).execute();
    }

    public void saveStartMenuApp(String name, String pkg, String info) {
        StartMenuAppPackageTable StartMenuAppPackageTable = new StartMenuAppPackageTable();
        StartMenuAppPackageTable.setStartMenuApp(name, pkg, info);
        StartMenuAppPackageTable.save();
    }
}
