/*
 * Keeps one process-wide SQLite helper for the recent-files database at schema version 3, which
 * holds a single RecentFile table of id, path, size, modification time in seconds and MIME type.
 */
package com.app.main.files.browser.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivorix.computer.pc.launcher.win10.theme.FileExplorerApp;

public class RecentFileDbHelper extends SQLiteOpenHelper {

    public static volatile RecentFileDbHelper instance = null;

    public RecentFileDbHelper() {
        super(FileExplorerApp.getAppContext(), "recentFileDB", null, 3);
    }

    /**
     * Double-checked locking on the volatile field means at most one helper is built, even when
     * threads race on the first call. The helper always opens with FileExplorerApp's application
     * context; the passed context must only be non-null.
     */
    public static RecentFileDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (RecentFileDbHelper.class) {
                if (instance == null) {
                    context.getApplicationContext();
                    instance = new RecentFileDbHelper();
                }
            }
        }
        return instance;
    }

    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("create table RecentFile (_id integer primary key,_data text,_size integer,date_modified integer,_mime text)");
    }

    /**
     * Any version change drops and recreates the table, so stored recent entries are discarded
     * rather than migrated.
     */
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        sQLiteDatabase.execSQL("drop table if exists RecentFile");
        sQLiteDatabase.execSQL("create table RecentFile (_id integer primary key,_data text,_size integer,date_modified integer,_mime text)");
    }
}
