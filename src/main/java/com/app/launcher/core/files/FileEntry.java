package com.app.launcher.core.files;

import java.io.File;
import java.util.Date;

public class FileEntry {
    /**
     * Name of the file.
     */
    public String name;
    /**
     * Path to the file.
     */
    public String path;
    public FileEntry parent;
    public boolean isDirectory;
    public long size;
    public long modified;
    public boolean hidden;
    public long extra;

    public int height;
    public int width;

    public FileEntry() {
        isDirectory = false;
        hidden = false;
    }

    /**
     * Copies fields into a list-row entry; modified is read as epoch milliseconds and height is stored
     * in flags.
     */
    public com.welrovan.app.core.model.FileEntry toFileItem() {
        com.welrovan.app.core.model.FileEntry item = new com.welrovan.app.core.model.FileEntry();
        item.fileName = name;
        item.file = new File(path);
        item.size = size;
        item.modified = new Date(modified);
        item.flags = height;
        return item;
    }
}
