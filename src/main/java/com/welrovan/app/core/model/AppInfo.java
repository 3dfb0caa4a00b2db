/*
 * Plain record for one entry of the app list: a name, a package, type flags and an optional size.
 * The constructors come in two families, one keyed by a numeric id and one by a label, and each
 * sets only its own fields. So id-based entries keep label null, and label-based ones keep id 0.
 * width and height stay -1 unless a constructor that takes a size supplies them, and flags stays 0
 * unless it is passed.
 */
package com.welrovan.app.core.model;

import androidx.annotation.NonNull;

public class AppInfo {

    public boolean isApp;

    public int id;

    public String label;

    public String name;

    public String packageName;

    public boolean isSystem;

    public int flags;
    /**
     * No constructor here sets title, so it stays null until it is assigned directly.
     */
    public String title;
    public int width=-1;
    public int height=-1;

    /**
     * In this shortest form isApp and isSystem stay false and label stays null.
     */
    public AppInfo(String name, int id, String packageName) {
        this.name = name;
        this.id = id;
        this.packageName = packageName;
    }

    public AppInfo(String name, boolean b, int id,String packageName,boolean isSystem) {
        this.name = name;
        // The unnamed boolean b is stored as isApp.
        this.isApp=b;
        this.id = id;
        this.packageName = packageName;
        this.isSystem=isSystem;
    }

    public AppInfo(String name, boolean b, int id,String packageName,boolean isSystem,int w, int h) {
        this.name = name;
        this.isApp=b;
        this.id = id;
        this.packageName = packageName;
        this.isSystem=isSystem;
        this.width = w;
        this.height = h;
    }

    public AppInfo(String name, boolean b, int id,String packageName,boolean isSystem, int flags, int w, int h) {
        this.name = name;
        this.isApp=b;
        this.id = id;
        this.packageName = packageName;
        this.isSystem=isSystem;
        this.flags = flags;
        this.width = w;
        this.height = h;
    }

    public AppInfo(String name, boolean b, String packageName,String label,boolean isSystem) {
        this.name = name;
        this.isApp = b;
        this.packageName = packageName;
        this.label=label;
        this.isSystem=isSystem;
    }

    public AppInfo(String name, boolean b, String packageName,String label,boolean isSystem,int w, int h) {
        this.name = name;
        this.isApp = b;
        this.packageName = packageName;
        this.label=label;
        this.isSystem = isSystem;
        this.width = w;
        this.height = h;
    }

    public AppInfo(String name, boolean b, String packageName,String label,boolean isSystem, int flags, int w, int h) {
        this.name = name;
        this.isApp = b;
        this.packageName = packageName;
        this.label=label;
        this.isSystem = isSystem;
        this.flags = flags;
        this.width = w;
        this.height = h;
    }

    public AppInfo(String name, boolean b, String packageName,String label,boolean isSystem, int flags) {
        this.name = name;
        this.isApp = b;
        this.packageName = packageName;
        this.label=label;
        this.isSystem = isSystem;
        this.flags = flags;
    }

    @Override
    @NonNull
    public String toString() {
        // id, label, flags and size are left out, so two entries can print the same text and still
        // differ.
        return "name:"+name+" pkg:"+packageName+" isApp:"+isApp;
    }
}
