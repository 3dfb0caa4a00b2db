package com.c.n.a.finder;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.c.n.a.storage.FileUtils;
import com.c.n.a.storage.OneShotFlag;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.explorer.core.callback.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pastes the file or folder chosen by copy/cut (FileUtils.getSelectedDirectory) into a folder:
 * mode 0 copies, mode 1 moves (copy, then delete the source once the copy succeeded). Moving into
 * the Recycle Bin is a mode-1 paste. Reports to the callback on the UI thread.
 */
public class ArchiveTask extends AsyncTask<File, Integer, Boolean> {
    public FileExplorerFragment host;
    public Activity activity;
    public int mode;
    public Callback<Void> callback;

    public ArchiveTask(FileExplorerFragment host, int mode, Callback<Void> callback) {
        this.host = host;
        this.activity = host.getActivity();
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * A paste is possible only into another folder than the source's own, and never into the
     * source itself or one of its sub-folders.
     */
    public static boolean canPaste(File source, File destDir) {
        String src = source.getAbsolutePath();
        String dest = destDir.getAbsolutePath();
        return !destDir.equals(source.getParentFile()) && !dest.equals(src) && !dest.startsWith(src + File.separator);
    }

    /**
     * Copies one source into destDir, deleting the source afterwards when mode is 1. Returns
     * whether the copy was made.
     */
    public static boolean paste(int mode, File source, File destDir, Activity activity) {
        if (source == null || !canPaste(source, destDir)) {
            return false;
        }
        boolean copied = FileUtils.copyRecursively(mode, source, destDir, new OneShotFlag(), activity);
        if (copied && mode == 1) {
            FileUtils.deleteRecursively(source, activity);
        }
        return copied;
    }

    /**
     * Hands the paths collected by copyRecursively for a copied folder to the media scanner.
     */
    public static void scanCopiedPaths(Activity activity) {
        String[] paths = FileUtils.scannedPaths;
        if (paths == null) {
            return;
        }
        List<String> files = new ArrayList<>();
        for (String path : paths) {
            if (path != null) {
                files.add(path);
            }
        }
        if (files.isEmpty()) {
            FileUtils.scannedPaths = null;
        } else {
            MediaScannerConnection.scanFile(activity, files.toArray(new String[0]), null, new FileUtils.ScanResetListener());
        }
    }

    @Override
    public Boolean doInBackground(File... params) {
        boolean copied = paste(mode, FileUtils.getSelectedDirectory(), params[0], activity);
        scanCopiedPaths(activity);
        return copied;
    }

    @Override
    public void onPostExecute(Boolean copied) {
        callback.onComplete();
    }
}
