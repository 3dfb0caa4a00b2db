/*
 * ActiveAndroid model for the Items table, storing a name and a path string per row. It has no
 * setter, so callers assign the public fields directly.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Items")
public class FilesPathTable extends Model {
    @Column(name = "Name")
    public String name;

    @Column(name = "Path")
    public String path;
}
