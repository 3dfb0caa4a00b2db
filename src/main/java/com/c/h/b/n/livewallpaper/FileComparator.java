/*
 * Orders files with directories before plain files; any other pair, same kind included, compares
 * names case-sensitively, so "B" sorts before "a".
 */
package com.c.h.b.n.livewallpaper;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator
{
    public final int compare(Object obj, Object obj2)
    {
        File file = (File)obj;
        File file2 = (File)obj2;
        if(file.isDirectory() && file2.isFile())
            return -1;
        if(file.isFile() && file2.isDirectory())
            return 1;
        else
            return file.getName().compareTo(file2.getName());
    }
}
