/*
 * Supplies MediaListTask with a MediaStore query over the external Files table, and passes view
 * mode 6 to the parent.
 */
package com.c.n.a.finder;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalnovan.ui.FileExplorerFragment;
import com.app.main.files.browser.util.FileUtils;

/**
 * Lists the documents (text, PDF, Word, Excel) known to the MediaStore (explorer view mode 6).
 */
public class LoadDocumentsTask extends MediaListTask {

    public LoadDocumentsTask(FileExplorerFragment host, Activity activity, ProgressBar progressBar, LinearLayout contentLayout) {
        super(host, activity, progressBar, contentLayout, 6);
    }

    @Override
    public Cursor query() {
        // The selection string comes from buildMimeQuery over FileUtils.mimeTypes. That FileUtils
        // is the com.app.main.files.browser.util one, not the com.c.n.a.storage class the other
        // finder tasks import.
        return activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA}, FileUtils.buildMimeQuery(FileUtils.mimeTypes.iterator()), null, null);
    }
}
