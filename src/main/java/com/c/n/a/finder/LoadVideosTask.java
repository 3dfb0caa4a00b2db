/*
 * Supplies MediaListTask with a cursor over the MediaStore's external video rows; the base class
 * runs the query off the main thread, then filters, sorts and displays the paths.
 */
package com.c.n.a.finder;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalnovan.ui.FileExplorerFragment;

/**
 * Lists the videos known to the MediaStore (explorer view mode 3).
 */
public class LoadVideosTask extends MediaListTask {

    public LoadVideosTask(FileExplorerFragment host, Activity activity, ProgressBar progressBar, LinearLayout contentLayout) {
        super(host, activity, progressBar, contentLayout, 3);
    }

    @Override
    public Cursor query() {
        // _ID comes first so the path lands at column 1, where MediaListTask reads it.
        return activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, null, null, null);
    }
}
