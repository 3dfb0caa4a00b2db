/*
 * Static helpers for files and paths. They build a FileEntry from what is on disk, turn an age in
 * seconds into a localized relative-time string, join MIME types into a query and ids into a comma
 * list, write that list to a private file, and split names and extensions from paths.
 */
package com.app.main.files.browser.util;

import android.content.Context;

import com.welrovan.base.text.util.StringBuilders;
import com.app.launcher.core.files.FileEntry;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.Iterator;

public class FileUtils {

    /**
     * The double-brace initializer fills the set once when the class loads.
     */
    public static HashSet<String> mimeTypes = new HashSet<String>() {
        {
            add("text/plain");
            add("application/pdf");
            add("application/msword");
            add("application/vnd.ms-excel");
        }
    };

    public static class FileDetails {
        public long length;
        public long offset;
        public String path;
    }

    /**
     * Returns null for a null or missing path. The modified field is in milliseconds, from
     * File.lastModified, unlike the seconds stored in the table.
     */
    public static FileEntry getFileItem(String str) {
        if (str == null) {
            return null;
        }
        File file = new File(str);
        if (!file.exists()) {
            return null;
        }
        FileEntry fileItem = new FileEntry();
        file.canRead();
        file.canRead();
        fileItem.hidden = file.canWrite();
        file.isHidden();
        fileItem.name = getFileName(str);
        fileItem.modified = file.lastModified();
        fileItem.isDirectory = file.isDirectory();
        fileItem.path = str;
        fileItem.size = file.length();
        return fileItem;
    }

    // j is a timestamp in seconds
    public static String formatRelativeTime(Context context, long j) {
        // Elapsed seconds since the timestamp; a timestamp in the future gives the literal
        // "wrong".
        long currentTimeMillis = (System.currentTimeMillis() / 1000) - j;
        if (currentTimeMillis < 0) {
            return "wrong";
        }
        // Under an hour counts whole minutes, choosing the plural resource only above 1. For
        // example, 30 seconds gives 0 minutes with the singular string.
        if (currentTimeMillis < 3600) {
            long j2 = currentTimeMillis / 60;
            if (j2 > 1) {
                return context.getString(2131689709, j2);
            }
            return context.getString(2131689708, j2 + "");
        }
        long j3 = currentTimeMillis / 3600;
        if (currentTimeMillis < 86400) {
            if (j3 > 1) {
                return context.getString(2131689679, j3);
            }
            return context.getString(2131689678, j3);
        }
        // A day or more counts whole days. For example, 200000 seconds gives 55 hours, then 2 days
        // with the plural string.
        long j4 = j3 / 24;
        if (j4 > 1) {
            return context.getString(2131689587, j4);
        }
        return context.getString(2131689586, j4);
    }

    /**
     * Each type becomes "(mime_type=='x') OR ", and the trailing " OR " is dropped by cutting just
     * after the last ")". One type gives "(mime_type=='text/plain')", and an empty iterator gives
     * "".
     */
    public static String buildMimeQuery(Iterator<String> it) {
        StringBuilder sb = new StringBuilder();
        while (it.hasNext()) {
            sb.append(StringBuilders.newBuilder("(mime_type=='").append((String) it.next()).append("') OR ").toString());
        }
        return sb.substring(0, sb.lastIndexOf(")") + 1);
    }

    /**
     * Each id is followed by a comma and the last comma is deleted; an empty array makes
     * deleteCharAt(-1) throw, which writeIdsToFile avoids by checking length first.
     */
    public static String joinIds(long[] iArr) {
        StringBuilder sb = new StringBuilder();
        for (long j : iArr) {
            sb.append(j);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    public static void writeIdsToFile(Context context, long[] iArr, String str) {
        BufferedWriter bufferedWriter;
        if (iArr != null) {
            if (iArr.length != 0) {
                bufferedWriter = null;
                try {
                    // Mode 0 is private mode, which overwrites any earlier file of that name;
                    // closing the writer in finally also closes the stream.
                    FileOutputStream openFileOutput = context.openFileOutput(str, 0);
                    bufferedWriter = new BufferedWriter(new OutputStreamWriter(openFileOutput));
                    bufferedWriter.write(joinIds(iArr));
                } catch (IOException e2) {
                    e2.printStackTrace();
                } catch (Exception e3) {
                    e3.printStackTrace();
                } finally {
                    if (bufferedWriter != null) {
                        try {
                            bufferedWriter.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * The dot is searched across the whole path and the part after it is returned; no dot gives an
     * empty string.
     */
    public static String getExtension(String str) {
        int lastIndexOf = str.lastIndexOf('.');
        if (lastIndexOf != -1) {
            return str.substring(lastIndexOf + 1, str.length());
        }
        return "";
    }

    /**
     * "/sdcard/a.txt" gives "a.txt"; a path with no slash gives an empty string, not the path
     * itself.
     */
    public static String getFileName(String str) {
        int lastIndexOf = str.lastIndexOf('/');
        if (lastIndexOf != -1) {
            return str.substring(lastIndexOf + 1);
        }
        return "";
    }
}
