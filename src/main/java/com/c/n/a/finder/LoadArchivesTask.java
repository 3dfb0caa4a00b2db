/*
 * Supplies MediaListTask with a MediaStore query for files whose path ends in .zip, and passes
 * view mode 7 to the parent.
 */
package com.c.n.a.finder;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalnovan.ui.FileExplorerFragment;

/**
 * Lists the zip archives known to the MediaStore (explorer view mode 7).
 */
public class LoadArchivesTask extends MediaListTask {

    public LoadArchivesTask(FileExplorerFragment host, Activity activity, ProgressBar progressBar, LinearLayout contentLayout) {
        super(host, activity, progressBar, contentLayout, 7);
    }

    @Override
    public Cursor query() {
        // Reads only _ID and DATA from the external Files table, with no sort order. SQLite's LIKE
        // ignores ASCII case, so "A.ZIP" matches too.
        return activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.DATA + " LIKE '%.zip'", null, null);
    }
}
