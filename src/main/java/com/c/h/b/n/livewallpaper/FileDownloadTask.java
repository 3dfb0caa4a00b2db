/*
 * Downloads url into downloadDir/fileName on a background thread unless that file already exists.
 * It returns true when the file exists or the copy completes, and returns false after deleting a
 * partial file. Progress is published, but the overridden callbacks only call super, so nothing is
 * forwarded to other code.
 */
package com.c.h.b.n.livewallpaper;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    public String downloadDir;
    public String fileName;

    public String url;

    public FileDownloadTask(String url, String downloadDir, String fileName){
        this.url = url;
        this.downloadDir = downloadDir;
        this.fileName = fileName;
        File down = new File(this.downloadDir);
        if (!down.exists()){
            down.mkdirs();
        }
    }

    @Override
    public Boolean doInBackground(Void... params) {
        File file = new File(downloadDir + File.separator + fileName);
        // An existing file counts as complete, so a stale or partial file from elsewhere is never
        // refreshed.
        if (!file.exists()) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();

                // url.openStream() opens a second connection, so the length below comes from the
                // first connection while the bytes come from this one.
                input = new BufferedInputStream(url.openStream(),
                        8192);

                // getting file length
                int lenghtOfFile = connection.getContentLength();

                file.createNewFile();

                // Output stream to write file
                output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // writing data to file
                    output.write(data, 0, count);

                    // publishing the progress
                    publishProgress((int) (total * 100 / lenghtOfFile));
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
                e.printStackTrace();
                closeQuietly(output);
                closeQuietly(input);
                file.delete();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Ignores null and swallows close errors, so cleanup can't replace the original failure.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

}
