package com.c.n.a.finder;

import android.app.Activity;
import android.os.AsyncTask;

import com.c.n.a.storage.FileComparator;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.FileEntry;
import com.welrovan.app.core.model.FileGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Lists the visible entries of one folder, sorted by the explorer's settings, and shows them as a
 * plain folder (explorer view mode 1).
 */
public class LoadFolderTask extends AsyncTask<File, Integer, FileGroup> {
    public FileExplorerFragment host;
    public Activity activity;
    public File directory;
    public int viewMode = 1;

    public LoadFolderTask(FileExplorerFragment host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    /**
     * Whether a child of the folder is listed: every entry that is not hidden.
     */
    public boolean accept(File file) {
        return !file.isHidden();
    }

    @Override
    public FileGroup doInBackground(File... params) {
        directory = params[0];
        List<FileEntry> files = new ArrayList<>();
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (accept(child)) {
                    FileEntry entry = new FileEntry();
                    entry.file = child;
                    entry.fileName = child.getName();
                    entry.size = child.length();
                    entry.modified = new Date(child.lastModified());
                    files.add(entry);
                }
            }
        }
        Collections.sort(files, new FileComparator(activity));
        return new FileGroup(files);
    }

    @Override
    public void onPostExecute(FileGroup fileGroup) {
        if (host.isAdded()) {
            host.displayFileList(directory, fileGroup, viewMode);
        }
    }
}
