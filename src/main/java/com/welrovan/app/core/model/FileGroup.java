/*
 * Holds the given list of entries itself, not a copy, plus a dirty flag that starts false.
 */
package com.welrovan.app.core.model;

import java.util.List;

public class FileGroup {
    public boolean dirty=false;
    public List<FileEntry> files;

    public FileGroup(List<FileEntry> subFiles) {
        files = subFiles;
    }

    public void setDirty(boolean z) {
        dirty = z;
    }
}
