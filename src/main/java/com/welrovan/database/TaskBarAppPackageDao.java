/*
 * Saves task-bar app rows of name, package and info, lists all of them unsorted, and removes rows
 * by name.
 */
package com.welrovan.database;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.mivorix.computer.pc.launcher.win10.theme.database.TaskBarAppPackageTable;

import java.util.List;

public class TaskBarAppPackageDao {

    public TaskBarAppPackageDao() {
    }

    public List<TaskBarAppPackageTable> getAll() {
        return new Select().from(TaskBarAppPackageTable.class).execute();
    }

    public void deleteByName(String name) {
        // Only Name is matched, so every row with that name goes, whatever package it holds.
        new Delete().from(TaskBarAppPackageTable.class).where("Name = ?", name).execute();
    }

    public void saveTaskBarApp(String name, String pkg, String info) {
        TaskBarAppPackageTable taskBarAppPackageTable = new TaskBarAppPackageTable();
        taskBarAppPackageTable.setTaskBarApp(name, pkg, info);
        taskBarAppPackageTable.save();
    }
}
