/*
 * Orders file entries for display using three default shared preferences, read once at
 * construction: folders first, the sort field (name, modification time or size), and the
 * direction. A later preference change applies only to a new comparator.
 */
package com.c.n.a.storage;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.welrovan.app.core.model.FileEntry;

import java.util.Comparator;

public class FileComparator implements Comparator {
    public boolean foldersFirst = false;
    public FileSettings.SortField sortMode;
    public int sortOrder;

    public FileComparator(Activity activity) {
        FileSettings fileSettings = new FileSettings(activity);
        foldersFirst = PreferenceManager.getDefaultSharedPreferences(fileSettings.context).getBoolean("showDirsFirst", true);
        String sort = PreferenceManager.getDefaultSharedPreferences(fileSettings.context).getString("sort.field", "name");
        // Any unrecognized field value falls back to sorting by name.
        if ("name".equalsIgnoreCase(sort)) {
            sortMode = FileSettings.SortField.NAME;
        } else if ("mtime".equalsIgnoreCase(sort)) {
            sortMode = FileSettings.SortField.MTIME;
        } else if ("size".equalsIgnoreCase(sort)) {
            sortMode = FileSettings.SortField.SIZE;
        } else {
            sortMode = FileSettings.SortField.NAME;
        }
        String dir = PreferenceManager.getDefaultSharedPreferences(fileSettings.context).getString("sort.dir", "asc");
        // Any direction other than "asc" (case-insensitive) sorts descending, because each field
        // comparison is multiplied by -1.
        sortOrder = "asc".equalsIgnoreCase(dir) ? 1 : -1;
    }

    public int compare(Object o1, Object o2) {
        FileEntry f1 = (FileEntry) o1;
        FileEntry f2 = (FileEntry) o2;
        // The folder rule runs before the direction is applied, so folders stay first even in
        // descending order. Two folders, or two files, fall through to the field comparison.
        if (foldersFirst) {
            if (f1.file.isDirectory() && f2.file.isFile()) {
                return -1;
            }
            if (f2.file.isDirectory() && f1.file.isFile()) {
                return 1;
            }
        }
        switch (sortMode) {
            case NAME:
                return f1.fileName.compareToIgnoreCase(f2.fileName) * sortOrder;
            case MTIME:
                return f1.modified.compareTo(f2.modified) * sortOrder;
            case SIZE:
                return Long.valueOf(f1.size).compareTo(Long.valueOf(f2.size)) * sortOrder;
            default:
                return 0;
        }
    }
}
