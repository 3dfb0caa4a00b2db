/*
 * Reads every stored theme-info row and can clear the whole table. This class never inserts rows
 * itself.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.ThemeInfoTable;

import java.util.List;

public class ThemeInfoDao {

    public ThemeInfoDao() {
    }

    public void deleteAll() {
        new Delete().from(ThemeInfoTable.class).execute();
    }

    public List<ThemeInfoTable> getAll() {
        return new Select().from(ThemeInfoTable.class).execute();
    }
}
