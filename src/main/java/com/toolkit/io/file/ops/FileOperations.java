package com.toolkit.io.file.ops;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plain java.io file copy and delete used by the explorer's copy/move/delete engine.
 */
public final class FileOperations {

    /**
     * Copies a file into destDir under its own name, creating destDir if needed and keeping the
     * modification date.
     */
    public static void copyFileToDirectory(File srcFile, File destDir) throws IOException {
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new IOException("Cannot create directory " + destDir);
        }
        File destFile = new File(destDir, srcFile.getName());
        InputStream in = new FileInputStream(srcFile);
        try {
            OutputStream out = new FileOutputStream(destFile);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        destFile.setLastModified(srcFile.lastModified());
    }

    /**
     * Deletes a file; throws when it does not exist or cannot be deleted.
     */
    public static void forceDelete(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("File does not exist: " + file);
        }
        if (!file.delete()) {
            throw new IOException("Unable to delete file: " + file);
        }
    }
}
