/*
 * Records app-use entries of package, info string and time as ActiveAndroid rows, and reads them
 * all back unsorted.
 */
package com.welrovan.database;

import com.activeandroid.query.Select;
import com.welrovan.base.text.util.StringBuilders;
import com.mivorix.computer.pc.launcher.win10.theme.database.AppUseInfoTable;

import java.util.List;

public class AppUseInfoDao {

    public AppUseInfoDao() {
    }

    public AppUseInfoTable saveUseInfo(String pkg, String info, long time) {
        AppUseInfoTable appUseInfoTable = new AppUseInfoTable();
        appUseInfoTable.setUseInfo(pkg, info, time);
        appUseInfoTable.save();
        StringBuilders.newBuilder("save: ").append(appUseInfoTable.toString()).toString();
        // The caller gets the same object that was just saved, so ActiveAndroid has already given
        // it its row id.
        return appUseInfoTable;
    }

    public List<AppUseInfoTable> getAll() {
        return new Select().from(AppUseInfoTable.class).execute();
    }

}
