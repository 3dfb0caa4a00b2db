package com.c.n.a.finder;

import android.app.Activity;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.app.launcher.core.files.FileEntry;
import com.app.main.files.browser.util.FileUtils;
import com.c.n.a.storage.FileComparator;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.FileGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the files of one explorer category from a cursor whose column 1 is the file path, leaving
 * out folders, missing files and the Recycle Bin, and hands them to the explorer in its view mode.
 */
public abstract class MediaListTask extends AsyncTask<File, Integer, FileGroup> {
    public File directory;
    public FileExplorerFragment host;
    public Activity activity;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public int viewMode;

    public MediaListTask(FileExplorerFragment host, Activity activity, ProgressBar progressBar, LinearLayout contentLayout, int viewMode) {
        this.host = host;
        this.activity = activity;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.viewMode = viewMode;
    }

    /**
     * The rows to list; column 1 must hold the path. May return null.
     */
    public abstract Cursor query();

    @Override
    public void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public FileGroup doInBackground(File... params) {
        directory = params[0];
        List<com.welrovan.app.core.model.FileEntry> files = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = query();
            while (cursor != null && cursor.moveToNext()) {
                FileEntry f = FileUtils.getFileItem(cursor.getString(1));
                if (f != null && !f.isDirectory && !f.path.contains("Recycle Bin/")) {
                    files.add(f.toFileItem());
                }
            }
        } catch (Exception e) {
            // Keeps whatever was collected so far.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        sort(files);
        return new FileGroup(files);
    }

    /**
     * Orders the list by the explorer's sort settings (name, folders first by default).
     */
    public void sort(List<com.welrovan.app.core.model.FileEntry> files) {
        if (host.isAdded()) {
            Collections.sort(files, new FileComparator(activity));
        }
    }

    @Override
    public void onPostExecute(FileGroup fileGroup) {
        if (!host.isAdded()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        host.displayFileList(directory, fileGroup, viewMode);
    }
}
