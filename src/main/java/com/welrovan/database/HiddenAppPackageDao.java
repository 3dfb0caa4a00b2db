/*
 * Tracks hidden apps as package and info rows. saveHiddenApp inserts one row, deleteByPackage
 * removes every row for a package, and getAll lists all rows unsorted.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.HiddenAppPackageTable;

import java.util.List;

public class HiddenAppPackageDao {

    public HiddenAppPackageDao() {
    }

    public List<HiddenAppPackageTable> getAll() {
        return new Select().from(HiddenAppPackageTable.class).execute();
    }

    public void deleteByPackage(String pkg) {
        new Delete().from(HiddenAppPackageTable.class).where("Package = ?", pkg).execute();
    }

    /**
     * Inserts without checking whether the package is already hidden, so callers must check first.
     */
    public void saveHiddenApp(String pkg, String info) {
        HiddenAppPackageTable hiddenAppPackageTable = new HiddenAppPackageTable();
        hiddenAppPackageTable.setHiddenApp(pkg, info);
        hiddenAppPackageTable.save();
    }

}
