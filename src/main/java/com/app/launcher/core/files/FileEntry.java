package com.app.launcher.core.files;

import com.app.launcher.core.model.FileItem;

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
     * Copies fields into a FileItem; modified is read as epoch milliseconds and height is stored
     * in flags.
     */
    public FileItem toFileItem() {
        FileItem item = new FileItem();
        item.fileName = name;
        item.file = new File(path);
        item.size = size;
        item.modified = new Date(modified);
        item.flags = height;
        return item;
    }
}
