package com.c.n.a.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Explorer settings: the home directory (primary external storage, shown as internal storage)
 * and the sort fields FileComparator chooses from.
 */
public class FileSettings {
    public Context context;
    public File homeDirectory;

    public FileSettings(Context context) {
        this.context = context;
        refresh();
    }

    public synchronized File getHomeDirectory() {
        if (homeDirectory == null) {
            refresh();
        }
        return homeDirectory;
    }

    /**
     * Forgets the cached home directory; the next read looks it up again.
     */
    public synchronized void reset() {
        homeDirectory = null;
    }

    /**
     * Looks the home directory up again, as storage may have been mounted or unmounted.
     */
    public synchronized void refresh() {
        homeDirectory = Environment.getExternalStorageDirectory();
    }

    public enum SortField {
        NAME, MTIME, SIZE
    }
}
