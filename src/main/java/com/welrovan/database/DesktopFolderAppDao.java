/*
 * Keeps the apps placed in desktop folders in one ActiveAndroid table. Rows can be cleared all at
 * once or by package, inserted one at a time through saveFolderApp, or inserted in bulk through
 * saveAll inside a single transaction. getAll reads every row back unsorted.
 */
package com.welrovan.database;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.DesktopFolderAppTable;

import java.util.List;

public class DesktopFolderAppDao {


    public DesktopFolderAppDao() {
    }

    public void deleteAll() {
        new Delete().from(DesktopFolderAppTable.class).execute();
    }

    public void deleteByPackage(String pkg) {
        // Removes every row whose Package column equals pkg, in every folder that holds it, not
        // just one copy.
        new Delete().from(DesktopFolderAppTable.class).where("Package = ?", pkg).execute();
    }

    public void saveFolderApp(String folder_name, String app_name, boolean isApp,
                              String app_package, String app_info, boolean isShowOnDesktop,
                              int rank) {
        DesktopFolderAppTable desktopFolderAppTable = new DesktopFolderAppTable();
        desktopFolderAppTable.setFolderApp(folder_name, app_name, isApp, app_package, app_info,
                isShowOnDesktop, rank);
        desktopFolderAppTable.save();
    }

    /**
     * Each entry's fields are copied into a new model object before saving, so each save inserts a
     * new row rather than updating the row a source object may have come from. Nothing checks for
     * rows already stored.
     */
    public void saveAll(List<DesktopFolderAppTable> desktopFolderAppTableList) {
        // All the inserts go into one commit, which is much faster than one commit per row. An
        // empty list commits nothing.
        ActiveAndroid.beginTransaction();
        for (int i = 0; i < desktopFolderAppTableList.size(); i++) {
            try {
                DesktopFolderAppTable desktopFolderAppTable = new DesktopFolderAppTable();
                desktopFolderAppTable.folderName = desktopFolderAppTableList.get(i).folderName;
                desktopFolderAppTable.appName = desktopFolderAppTableList.get(i).appName;
                desktopFolderAppTable.isApp = desktopFolderAppTableList.get(i).isApp;
                desktopFolderAppTable.pkg = desktopFolderAppTableList.get(i).pkg;
                desktopFolderAppTable.infoName = desktopFolderAppTableList.get(i).infoName;
                desktopFolderAppTable.isHidden = desktopFolderAppTableList.get(i).isHidden;
                desktopFolderAppTable.rank = desktopFolderAppTableList.get(i).rank;
                desktopFolderAppTable.save();
            } catch (Throwable e) {
                // entries that fail to save are skipped
            }
        }
        // The transaction is marked successful even when some entries threw, so every row that did
        // save is kept.
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();
    }

    public List<DesktopFolderAppTable> getAll() {
        return new Select().from(DesktopFolderAppTable.class).execute();
    }
}
