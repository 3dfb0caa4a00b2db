/*
 * Reads stored file paths sorted by the name column in ascending order, and deletes rows by exact
 * path.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.FilesPathTable;

import java.util.List;

public class FilesPathDao {

    public FilesPathDao() {
    }

    public List<FilesPathTable> getAll() {
        return new Select().from(FilesPathTable.class).orderBy("name ASC").execute();
    }

    public void deleteByPath(String path) {
        // The match is on the exact string, so two spellings of the same path count as different.
        new Delete().from(FilesPathTable.class).where("path = ?", path).execute();
    }
}
