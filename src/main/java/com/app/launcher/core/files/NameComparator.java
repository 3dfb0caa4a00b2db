/*
 * Orders entries of the same kind alphabetically by name, ignoring case, after FileSorter's
 * directory grouping.
 */
package com.app.launcher.core.files;

public class NameComparator extends FileSorter.SortComparator {
    public NameComparator(final FileSorter fileSorter) {
        fileSorter.super();
    }

    @Override
    public int compareEntries(final FileEntry f1, final FileEntry f2) {
        return f1.name.compareToIgnoreCase(f2.name);
    }
}
