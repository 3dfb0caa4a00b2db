/*
 * Keeps the sort key, the direction flag and a comparator for each key except type. Each
 * comparator is an inner SortComparator, so it reads this sorter's descending flag, groups
 * directories apart from files, and passes same-kind pairs to compareEntries.
 */
package com.app.launcher.core.files;

import java.util.Comparator;
import java.util.HashMap;

public class FileSorter {

    public static enum SortKey {
        name, size, date, type
    }

    public SortKey sortKey;
    public boolean descending;
    public HashMap<SortKey, Comparator> comparators = new HashMap<SortKey, Comparator>();
    public Comparator nameComparator = new NameComparator(this);
    public Comparator sizeComparator = new SizeComparator(this);
    public Comparator dateComparator = new DateComparator(this);

    public FileSorter() {
        sortKey = SortKey.name;
        comparators.put(SortKey.name, nameComparator);
        comparators.put(SortKey.size, sizeComparator);
        comparators.put(SortKey.date, dateComparator);
    }

    public abstract class SortComparator implements Comparator {
        // Directories and files are kept apart; their order depends on the descending flag
        @Override
        public int compare(final Object o1, final Object o2) {
            FileEntry f1 = (FileEntry) o1;
            FileEntry f2 = (FileEntry) o2;

            if (f1.isDirectory == f2.isDirectory) {
                return compareEntries(f1, f2);
            }

            // Ascending puts directories first and descending puts files first; descending does
            // not reverse the order within a group.
            if (descending ? !f1.isDirectory : f1.isDirectory) {
                return -1;
            }
            return 1;
        }

        public abstract int compareEntries(FileEntry f1, FileEntry f2);
    }

    /**
     * Used instead of narrowing the long difference to int, which could flip its sign.
     */
    public final int signum(long delta) {
        if (delta > 0) return 1;
        if (delta < 0) return -1;
        return 0;
    }

}
