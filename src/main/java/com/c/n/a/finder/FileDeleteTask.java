package com.c.n.a.finder;

import android.app.Activity;
import android.os.AsyncTask;

import com.c.n.a.storage.FileUtils;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.explorer.core.callback.Callback;

import java.io.File;

/**
 * Deletes files and folders for good (used inside the Recycle Bin), then reports to the callback,
 * whose reload shows whatever could not be deleted.
 */
public class FileDeleteTask extends AsyncTask<File, Integer, Void> {
    public Activity activity;
    public Callback<Void> callback;

    public FileDeleteTask(FileExplorerFragment host, Callback<Void> callback) {
        this.activity = host.getActivity();
        this.callback = callback;
    }

    @Override
    public Void doInBackground(File... files) {
        for (File file : files) {
            FileUtils.deleteRecursively(file, activity);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        callback.onComplete();
    }
}
