package com.c.n.a.finder;

import android.app.Activity;
import android.os.AsyncTask;

import com.c.n.a.storage.FileUtils;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.FileEntry;
import com.welrovan.explorer.core.callback.Callback;

import java.io.File;
import java.util.ArrayList;

/**
 * Pastes every file queued with FileUtils.addSelectedFile into a folder (mode 0 copy, 1 move;
 * deleting a batch to the Recycle Bin is a move), then empties that queue and the explorer's
 * selection and reports to the callback.
 */
public class DeleteManyTask extends AsyncTask<File, Integer, Void> {
    public FileExplorerFragment host;
    public Activity activity;
    public int mode;
    public Callback<Void> callback;
    public ArrayList<FileEntry> items;

    public DeleteManyTask(FileExplorerFragment host, int mode, Callback<Void> callback, ArrayList<FileEntry> items) {
        this.host = host;
        this.activity = host.getActivity();
        this.mode = mode;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public Void doInBackground(File... params) {
        for (File file : new ArrayList<>(FileUtils.getSelectedFiles())) {
            ArchiveTask.paste(mode, file, params[0], activity);
        }
        ArchiveTask.scanCopiedPaths(activity);
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        FileUtils.getSelectedFiles().clear();
        items.clear();
        callback.onComplete();
    }
}
