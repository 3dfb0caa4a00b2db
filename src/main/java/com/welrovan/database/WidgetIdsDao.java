/*
 * Keeps widget ids as rows. saveWidgetId inserts one row per call without checking for an existing
 * id, deleteByWidgetId removes every row with that id, and getAll returns them unsorted.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.WidgetIdsTable;

import java.util.List;

public class WidgetIdsDao {

    public WidgetIdsDao() {
    }

    public List<WidgetIdsTable> getAll() {
        return new Select().from(WidgetIdsTable.class).execute();
    }

    public void deleteByWidgetId(int widgetId) {
        // The widgetId column is compared to the int argument, so all rows holding that id are
        // deleted.
        new Delete().from(WidgetIdsTable.class).where("widgetId = ?", widgetId).execute();
    }

    public void saveWidgetId(int widgetId) {
        String message = "save: " + widgetId;
        WidgetIdsTable widgetIdsTable = new WidgetIdsTable();
        widgetIdsTable.setId(widgetId);
        widgetIdsTable.save();
    }
}
