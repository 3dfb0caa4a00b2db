/*
 * Downloads one file over HTTP into downloadDir/fileName on a background thread, reports percent
 * progress, and then unzips it into unzipDir. doInBackground streams the response body to disk and
 * compares the bytes written with Content-Length. Only when they match does it call unzipFile,
 * which records every entry path in extractedFiles. Results reach listener through
 * onProgressUpdate and onPostExecute on the UI thread, so listener must be assigned before
 * execute() for any callback to fire. An I/O failure or a size mismatch deletes the downloaded
 * file and yields false.
 */
package com.c.h.b.n.livewallpaper;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DownloadUnzipTask extends AsyncTask<Void, Integer, Boolean> {

    public interface DownloadCallback {
        void onProgress(int percent);

        void onFinished(boolean success);
    }

    public String downloadDir;
    public String fileName;
    public DownloadCallback listener = null;
    public ArrayList<String> extractedFiles;

    /**
     * Extracts each non-directory entry of f under target and skips entries whose destination
     * already exists. The first entry that resolves outside target raises IOException, and entries
     * extracted before it stay on disk.
     */
    public void unzipFile(File f, String target) throws IOException {
        File outputDir = new File(target);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        ZipFile zipFile = new ZipFile(f);
        try {
        Enumeration zipFileEntries = zipFile.entries();

        byte[] buffer = new byte[1024];
        while (zipFileEntries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) zipFileEntries.nextElement();
            if (entry.isDirectory()) {
                continue;
            }

            File file = new File(target,entry.getName());//construct the canonical path
            try {
                String absolutePath = new File(target).getCanonicalPath();
                String canonicalPath = file.getCanonicalPath();
                // Both paths are canonical, so with target "/a/b" an entry "../c" resolves to
                // "/a/c" and is rejected. The appended separator stops a sibling such as "/a/bc/x"
                // from passing the prefix test.
                if (!canonicalPath.startsWith(absolutePath + File.separator)) {
                    throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s",canonicalPath));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Wrapping as IOException sends the rejection to doInBackground's IOException
                // handler, which deletes the zip and returns false.
                throw new IOException(e);
            }

            File destinationFile = new File(outputDir, entry.getName());
            // The path is recorded before the exists check, so files skipped as already present
            // are still listed.
            extractedFiles.add(destinationFile.getAbsolutePath());
            if (!destinationFile.getParentFile().exists()) {
                Log.e("DownLoadAndDecZipTask", "make=" + destinationFile.getParentFile().getAbsolutePath());
                destinationFile.getParentFile().mkdirs();
            }

            // Existing files are never overwritten, so a re-run keeps their old content.
            if (destinationFile.exists()) {
                continue;
            }

            OutputStream out = new BufferedOutputStream(new FileOutputStream(destinationFile));
            try {
                InputStream in = new BufferedInputStream(zipFile.getInputStream(entry));
                try {
                    int len;
                    while ((len = in.read(buffer, 0, 1024)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // A partly written file would be skipped as already there on the next run.
                destinationFile.delete();
                throw e;
            } finally {
                out.close();
            }
        }
        } finally {
            zipFile.close();
        }
    }

    public String url;
    public String unzipDir;

    /**
     * Only downloadDir is created here; unzipDir is created later by unzipFile.
     */
    public DownloadUnzipTask(String url, String unzipDir, String downloadDir, String fileName){
        this.url = url;
        this.unzipDir = unzipDir;
        this.downloadDir = downloadDir;
        this.fileName = fileName;
        this.extractedFiles = new ArrayList<String>();
        File down = new File(this.downloadDir);
        if (!down.exists()){
            down.mkdirs();
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {
        // A task cancelled before it starts returns false without opening a connection.
        if (isCancelled()){
            return false;
        }
        long tRead = 0L;
        File file = new File(downloadDir + File.separator + fileName);
        try {
            HttpURLConnection connection = (HttpURLConnection)
                    new URL(url).openConnection();
            connection.setConnectTimeout(50000);
            connection.setReadTimeout(50000);
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            // getContentLength returns -1 when the server sends no length, which is handled after
            // the copy loop.
            int length = connection.getContentLength();

            // A file already at the path is removed (recursively if it is a directory);
            // FileOutputStream below recreates it.
            if (file.exists()){
                deleteRecursively(file);
            }else {
                file.createNewFile();
            }
            file.setReadable(true);
            file.setWritable(true);
            file.setExecutable(true);
            FileOutputStream lOutput = new FileOutputStream(file);
            try {
            byte[] data = new byte[256];
            int count = -1;
            while ((count = inputStream.read(data)) != -1) {
                tRead += count;
                // publishing the progress
                publishProgress((int)((tRead * 100) / length));
                lOutput.write(data, 0, count);
            }
            lOutput.flush();
            } finally {
                // closing streams
                lOutput.close();
                // The nested finally makes disconnect run even if closing the input stream throws.
                try {
                    inputStream.close();
                } finally {
                    connection.disconnect();
                }
            }
            // A negative length means the size can't be checked, so the file is unzipped as
            // received; otherwise the byte count on disk must equal Content-Length.
            if (length < 0 || length == file.length()){
                unzipFile(file,unzipDir);
            } else {
                // A partial zip would pass the zip-exists check of the space wallpaper.
                file.delete();
                return false;
            }
        }catch (MalformedURLException e){
            e.printStackTrace();
            return false;
        }catch (IOException e){
            e.printStackTrace();
            file.delete();
            return false;
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (listener != null){
            listener.onFinished(aBoolean);
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null){
            listener.onProgress(values[0]);
        }
    }

    /**
     * Children are deleted depth-first before their directory, because File.delete fails on a
     * non-empty directory.
     */
    public final void deleteRecursively(File file) {
        if (!file.exists()){
            return;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0){
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteRecursively(files[i]);
            }
        }
        file.delete();
    }
}
