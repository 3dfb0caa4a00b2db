/*
 * Reads and rewrites the RecentFile table. replaceRecent empties the table and refills it from
 * several merged cursors, keeping rows newer than 15 days whose file still exists on disk.
 * queryRecent returns rows newer than a given number of days, newest first, and groupByFolder
 * splits such a cursor into runs sharing a relative-time label and parent folder name. Both
 * reading methods expect the table's column order: id, path, size, date_modified, MIME, with times
 * in seconds.
 */
package com.app.main.files.browser.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.launcher.core.files.FileEntry;
import com.app.main.files.browser.util.FileUtils;
import com.app.main.files.browser.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

public class RecentFileRepository {
    public Context context;
    public RecentFileDbHelper dbHelper;

    // Groups consecutive rows that share the same relative date and parent folder name.
    public ArrayList<List<FileEntry>> groupByFolder(Cursor cursor) {
        try {
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            String str = "";
            String str3 = "";
            while (cursor.moveToNext()) {
                FileEntry fileEntry = new FileEntry();
                cursor.getLong(0);
                fileEntry.path = cursor.getString(1);
                fileEntry.name = FileUtils.getFileName(fileEntry.path);
                fileEntry.size = cursor.getLong(2);
                fileEntry.modified = cursor.getLong(3);
                String dateStr = FileUtils.formatRelativeTime(context, fileEntry.modified);
                String curFolderPath = fileEntry.path;
                String parentPath;
                int index;
                if (curFolderPath != null && (index = curFolderPath.lastIndexOf('/')) != -1) {
                    parentPath = curFolderPath.substring(0, index);
                } else {
                    parentPath = "";
                }
                // The folder name is cut from the full path using the parent's last slash. For
                // example, "/sdcard/Download/a.pdf" gives parentPath "/sdcard/Download", index2 =
                // 7, and str4 = "Download".
                int index2 = parentPath.lastIndexOf('/');
                String str4;
                if (index2 != -1) {
                    str4 = curFolderPath.substring(index2 + 1, parentPath.length());
                } else {
                    str4 = "";
                }
                // A run closes when the label or folder differs from the previous row. The run is
                // copied before clearing because arrayList2 is reused for the next run; without
                // the copy every group would end up empty.
                if (arrayList2.size() != 0 && (!dateStr.equals(str) || !str4.equals(str3))) {
                    ArrayList arrayList3 = new ArrayList();
                    arrayList3.addAll(arrayList2);
                    arrayList.add(arrayList3);
                    arrayList2.clear();
                }
                arrayList2.add(fileEntry);
                str3 = str4;
                str = dateStr;
            }
            // The final run is added as is, since nothing reuses it afterwards; an empty cursor
            // gives an empty list.
            if (arrayList2.size() > 0) {
                arrayList.add(arrayList2);
            }
            return arrayList;
        } catch (Exception exception) {
            return null;
        }
    }

    public RecentFileRepository(Context context2) {
        this.dbHelper = RecentFileDbHelper.getInstance(context2);
        this.context = context2;
    }

    /**
     * The cutoff is the current time in seconds minus day × 86400; day = 3 gives now − 259200, and
     * only rows modified after that are returned.
     */
    public Cursor queryRecent(int day) {
        SQLiteDatabase dbConn = this.dbHelper.getWritableDatabase();
        StringBuilder sb = new StringBuilder();
        sb.append((System.currentTimeMillis() / 1000) - ((long) (day * 24 * 3600)));
        sb.append(" ");
        return dbConn.query("RecentFile", null, "date_modified > ? ", new String[]{sb.toString()}, null, null, "date_modified desc");
    }

    public void replaceRecent(Cursor[] cursorArr) {
        Cursor cmp;
        long id;
        String fp;
        String ep;
        long size;
        FileEntry item;
        try {
            SQLiteDatabase dbConn = this.dbHelper.getWritableDatabase();
            // keep entries modified within the last 15 days (seconds)
            long time = (System.currentTimeMillis() / 1000) - ((long) ((((10 * 24) * 3600) * 3) / 2));
            ContentValues value = new ContentValues();
            // The table is cleared before reading, so afterwards it holds only the rows inserted
            // by this loop.
            dbConn.delete("RecentFile", null, null);
            cmp = new MergeCursor(cursorArr);
            while (cmp.moveToNext()) {
                long dateItem = cmp.getLong(3);
                // The filter uses the cursor's own column 3, but the stored time comes from the
                // file on disk.
                if (dateItem > time) {
                    id = cmp.getLong(0);
                    fp = cmp.getString(1);
                    size = cmp.getLong(2);
                    ep = cmp.getString(4);
                    // A missing MIME type is derived from the path's extension.
                    if (ep == null) {
                        ep = MimeTypes.fromExtension(FileUtils.getExtension(fp));
                    }
                    // Paths that no longer exist give null and are skipped.
                    item = FileUtils.getFileItem(fp);
                    if (item != null) {
                        value.put("_id", Long.valueOf(id));
                        value.put("_data", fp);
                        value.put("_size", Long.valueOf(size));
                        // stored in seconds, like the rest of the table
                        value.put("date_modified", Long.valueOf(item.modified / 1000));
                        value.put("_mime", ep);
                        dbConn.insert("RecentFile", null, value);
                        // One ContentValues object is reused, so it is cleared after each insert
                        // to keep one row's fields out of the next.
                        value.clear();
                    }
                }
            }
            dbConn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
