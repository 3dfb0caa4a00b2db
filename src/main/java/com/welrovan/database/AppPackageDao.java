/*
 * Keeps launcher app entries in one ActiveAndroid table. deleteAll clears every row,
 * saveAppPackage builds and inserts one row from its arguments, and getAll returns all rows
 * unsorted.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppPackageTable;

import java.util.List;

public class AppPackageDao {


    public AppPackageDao() {
    }


    public void deleteAll() {
        new Delete().from(AppPackageTable.class).execute();
    }


    public void saveAppPackage(String app_name, boolean isApp, String app_package, String app_info,
                               boolean isShowOnDesktop, int rank, int position,
                               int dimensionNum) {
        AppPackageTable appPackageTable = new AppPackageTable();
        appPackageTable.setAppInfo(app_name, isApp, app_package, app_info, isShowOnDesktop, rank, position, dimensionNum);
        // save() on a new model object always inserts a new row, and nothing here checks what is
        // already stored.
        appPackageTable.save();
        String message = "save: " + appPackageTable.toString();
    }

    public List<AppPackageTable> getAll() {
        return new Select().from(AppPackageTable.class).execute();
    }
}
