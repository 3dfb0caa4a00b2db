/*
 * Wraps a file with display fields and a selection flag. Identity rests on the File alone, so
 * equals and hashCode ignore name, size, date, flags and selection.
 */
package com.welrovan.app.core.model;

import java.io.File;
import java.util.Date;

public class FileEntry {
    public int flags;
    public File file;
    public String fileName;
    public Date modified;
    public boolean selected=false;
    public long size;

    public FileEntry(String directoryPath) {
        file = new File(directoryPath);
        fileName = file.getName();
        // size is set to 0 and modified is left null, because nothing is read from disk here.
        size = 0;
    }

    public FileEntry() {
        selected=false;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || FileEntry.class != obj.getClass()) {
            return false;
        }
        FileEntry other = (FileEntry) obj;
        File file = this.file;
        if (file == null) {
            if (other.file != null) {
                z = false;
            }
        } else {
            z = file.equals(other.file);
        }
        return z;
    }

    @Override
    public int hashCode() {
        File file = this.file;
        // This matches equals: entries with no file all hash to 31 and compare equal.
        return 31 + (file == null ? 0 : file.hashCode());
    }

}
