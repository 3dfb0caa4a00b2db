/*
 * Holds the recent-apps list in an ActiveAndroid table, where each row carries a position number.
 * Rows are added one at a time through saveRecentApp or in bulk through saveAll. They are removed
 * all at once, by position or by package. getAll reads them back ordered by position from highest
 * to lowest.
 */
package com.welrovan.database;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.RecentAppPackageTable;

import java.util.List;

public class RecentAppPackageDao {

    public RecentAppPackageDao() {
    }

    public void deleteAll() {
        new Delete().from(RecentAppPackageTable.class).execute();
    }

    /**
     * Every row at that position is removed, so two rows sharing a position both go.
     */
    public void deleteByPosition(int position) {
        new Delete().from(RecentAppPackageTable.class).where("position = ?", position).execute();
    }

    public void deleteByPackage(String pkg) {
        new Delete().from(RecentAppPackageTable.class).where("Package = ?", pkg).execute();
    }

    public void saveRecentApp(String app_name, String app_package, String app_info,
                              boolean isApp, boolean isNew, int position) {
        RecentAppPackageTable appPackageTable = new RecentAppPackageTable();
        appPackageTable.setRecentApp(app_name, app_package, app_info, isApp, isNew, position);
        long id = appPackageTable.save();
        String message = "save: " + id;
    }

    /**
     * Each entry is copied into a new model object, so every save inserts a new row. The one
     * transaction is marked successful even if some entries fail, so only the failed ones end up
     * missing.
     */
    public void saveAll(List<RecentAppPackageTable> recentAppPackageTables) {
        ActiveAndroid.beginTransaction();
        for (int i = 0; i < recentAppPackageTables.size(); i++) {
            try {
                RecentAppPackageTable recentAppPackageTable = new RecentAppPackageTable();
                recentAppPackageTable.name = recentAppPackageTables.get(i).name;
                recentAppPackageTable.pkg = recentAppPackageTables.get(i).pkg;
                recentAppPackageTable.infoName = recentAppPackageTables.get(i).infoName;
                recentAppPackageTable.isApp = recentAppPackageTables.get(i).isApp;
                recentAppPackageTable.position = recentAppPackageTables.get(i).position;
                recentAppPackageTable.isNew = recentAppPackageTables.get(i).isNew;
                recentAppPackageTable.save();
            } catch (Throwable e) {
                // entries that fail to save are skipped
            }
        }
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    public List<RecentAppPackageTable> getAll() {
        // For example, rows saved with positions 0, 3 and 1 come back in the order 3, 1, 0.
        return new Select().from(RecentAppPackageTable.class).orderBy("position DESC").execute();
    }
}
