/*
 * Orders entries of the same kind smallest first by size, mapping the long difference to -1, 0 or
 * 1 through signum.
 */
package com.app.launcher.core.files;

public class SizeComparator extends FileSorter.SortComparator {
    public final FileSorter fileSorter;

    public SizeComparator(final FileSorter fileSorter) {
        fileSorter.super();
        this.fileSorter = fileSorter;
    }

    @Override
    public int compareEntries(final FileEntry f1, final FileEntry f2) {
        long delta = f1.size - f2.size;
        return fileSorter.signum(delta);
    }
}
