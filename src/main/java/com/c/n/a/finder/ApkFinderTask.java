/*
 * Collects APK files from the device's media store on a background thread and hands them to a file
 * explorer fragment. onPreExecute shows the progress bar and hides the content; doInBackground
 * queries MediaStore for paths ending in .apk, newest first, turns each qualifying entry into a
 * file item tagged as installed or not, and sorts the list while the fragment is still attached.
 * onPostExecute swaps the views back and passes the group to the host. A helper thread is started
 * when the background work begins and interrupted at its end if still alive.
 */
package com.c.n.a.finder;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.app.launcher.core.files.FileEntry;
import com.app.main.files.browser.util.FileUtils;
import com.dalnovan.ui.FileExplorerFragment;
import com.welrovan.app.core.model.FileGroup;
import com.c.n.a.storage.FileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists Apk files
 */
public class ApkFinderTask extends AsyncTask<File, Integer, FileGroup> {
    /**
     * Set from the first execute argument inside doInBackground and read again in onPostExecute,
     * so it is only valid once the background step has run.
     */
    public File directory;
    public FileExplorerFragment host;
    public Activity activity;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;

    public ApkFinderTask(FileExplorerFragment host, Activity activity, ProgressBar progressBar, LinearLayout contentLayout) {
        this.host = host;
        this.activity = activity;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
    }

    @Override
    public FileGroup doInBackground(File... params) {
        //Start the waiting thread
        Thread t = new ProgressWaitThread();

        t.start();

        // Only the first argument is used; executing with no File throws
        // ArrayIndexOutOfBoundsException here.
        directory = params[0];
        Log.v("Finder", "Received directory to list paths - " + directory.getAbsolutePath());

        FileEntry f = null;
        directory.list();

        FileGroup fileGroup = new FileGroup(new ArrayList<>());
        List files = fileGroup.files;

        Cursor cursor = null;
        try {
            Uri uri = MediaStore.Files.getContentUri("external");

            String[] projection = new String[] {
                    MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED
            };

            String selection = MediaStore.Files.FileColumns.DATA + " LIKE '%.apk'";

            String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " desc";

            // The resolver may return null, which the loop condition treats as an empty result.
            cursor = activity.getContentResolver().query(uri, projection, selection, null, sortOrder);
            while (cursor != null && cursor.moveToNext()) {
                f = FileUtils.getFileItem(cursor.getString(1));
                // Keeps only non-directory entries that FileUtils flags as hidden and whose path
                // lies outside any "Recycle Bin/" folder.
                if (null != f && !f.isDirectory && f.hidden && !f.path.contains("Recycle Bin/")) {
                    String filePath = f.path;
                    PackageManager pm = activity.getPackageManager();

                    List<ApplicationInfo> apps = pm.getInstalledApplications(0);
                    List<String> packages = new ArrayList<String>();

                    for (ApplicationInfo app : apps) {
                        packages.add(app.packageName);
                    }

                    PackageInfo pi = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                    // An archive the package manager cannot parse yields null, so it counts as not
                    // installed and gets height 1.
                    boolean installed = null != pi && packages.contains(pi.packageName);

                    f.height = installed ? 2 : 1; //2 marks an installed package, 1 one that is not
                    files.add(f.toFileItem());
                }
            }
        } catch (Exception e) {
            //Failures keep whatever was collected so far
        } finally {
            // Closing in finally releases the cursor even when the loop above throws.
            if (cursor != null)
                cursor.close();
        }

        host.getPathHelper().reset();

        host.getPathHelper().refresh();
        //Sort before returning
        if (host.isAdded())
            Collections.sort(files, new FileComparator(activity));

        Log.v("Finder", "Will now interrupt thread waiting to show progress bar");
        //Now interrupt the waiting thread
        if (t.isAlive()) {
            try {
                t.interrupt();
            } catch (Exception e) {
                Log.e("Finder", "Error while interrupting thread", e);
            }
        }
        return fileGroup;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPostExecute(FileGroup fileGroup) {
        progressBar.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        Log.v("Finder", "Children for " + directory.getAbsolutePath() + " received");
        Log.v("Finder", "Children for " + directory.getAbsolutePath() + " passed to caller");
        host.displayFileList(directory, fileGroup, 5);
    }

    /**
     * Sleeps 100 ms, then posts a NoOpRunnable to the UI thread through the host's activity unless
     * it was interrupted first.
     */
    public class ProgressWaitThread extends Thread {
        @Override
        public void run() {
            try {
                //Sleep for 100ms
                Thread.sleep(100);
                // Catches an interrupt that arrives after the sleep returned but before the post.
                if (!this.isInterrupted()) {
                    //Post a runnable that does nothing to the UI thread
                    host.activity.runOnUiThread(new NoOpRunnable());
                }
            } catch (InterruptedException e) {
                // Reached on every early interrupt, including the normal case where the search
                // finishes quickly.
                Log.e("Finder", "Progressbar waiting thread encountered exception ", e);
                e.printStackTrace();
            }
        }

        public class NoOpRunnable implements Runnable {

            @Override
            public void run() {
                //Stubbed - do nothing
            }

        }
    }

}
