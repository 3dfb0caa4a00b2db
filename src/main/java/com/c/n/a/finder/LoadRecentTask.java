package com.c.n.a.finder;

import android.app.Activity;
import android.database.Cursor;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.app.main.files.browser.data.RecentFileRepository;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.FileEntry;

import java.util.List;

/**
 * Lists the files changed in the last 15 days, newest first, from the recent-files table that the
 * explorer's scanner fills (explorer view mode 8).
 */
public class LoadRecentTask extends MediaListTask {

    public LoadRecentTask(FileExplorerFragment host, Activity activity, ProgressBar progressBar, LinearLayout contentLayout) {
        super(host, activity, progressBar, contentLayout, 8);
    }

    @Override
    public Cursor query() {
        return new RecentFileRepository(activity).queryRecent(15);
    }

    /**
     * Keeps the table's newest-first order.
     */
    @Override
    public void sort(List<FileEntry> files) {
    }
}
