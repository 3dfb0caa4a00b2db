/*
 * The task runs unzip on a background thread. The broadcast is sent on the UI thread only when
 * unzip returned without an IOException. unzip walks every entry of the archive, rejects any entry
 * that would land outside the target, and copies file entries through one shared buffer.
 */
package com.talvilio.store.theme.support.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded theme zip into its theme folder (themeDirPath + name + "/"), which makes
 * the theme count as installed, then tells the store lists with "action_installed_theme".
 */
public class WallpaperSetTask extends AsyncTask<Void, Void, Boolean> {

    public final String zipPath;
    public final String outDir;
    public final Context context;

    public WallpaperSetTask(String zipPath, String outDir, Context context) {
        this.zipPath = zipPath;
        this.outDir = outDir;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        try {
            // An exception stops extraction part way, so entries already written stay on disk and
            // the result is false.
            unzip(new File(zipPath), new File(outDir));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean unzipped) {
        if (unzipped) {
            Intent intent = new Intent("action_installed_theme");
            // Limiting the intent to this package means only the store's own receivers refresh
            // their lists.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    public static void unzip(File zip, File target) throws IOException {
        ZipFile zipFile = new ZipFile(zip);
        try {
            // One 8 KiB buffer is reused for every entry.
            byte[] buffer = new byte[8 * 1024];
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(target, entry.getName());
                String basePath = target.getCanonicalPath();
                String filePath = file.getCanonicalPath();
                // The canonical path resolves ".." segments, so an entry such as "../x" throws and
                // aborts the whole unzip. Appending the separator stops a sibling folder like
                // ".../abc2" from passing as being inside ".../abc".
                if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry is outside the target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created here because an archive may list files without
                // listing their directories.
                file.getParentFile().mkdirs();
                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
        } finally {
            // The archive is closed even when an entry fails.
            zipFile.close();
        }
    }
}
