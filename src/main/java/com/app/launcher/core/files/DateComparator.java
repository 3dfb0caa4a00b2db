/*
 * Orders entries of the same kind newest first, since the difference is f2 minus f1 modified time,
 * reduced through signum.
 */
package com.app.launcher.core.files;

public class DateComparator extends FileSorter.SortComparator {
    public final FileSorter fileSorter;

    public DateComparator(final FileSorter fileSorter) {
        fileSorter.super();
        this.fileSorter = fileSorter;
    }

    @Override
    public int compareEntries(final FileEntry f1, final FileEntry f2) {
        long delta = f2.modified - f1.modified;
        return fileSorter.signum(delta);
    }
}
