/*
 * ActiveAndroid model for the RecentAppInfo table. Each row stores an entry's name, package, info
 * string, an app flag, an isNew flag and an int position. setRecentApp overwrites all six columns,
 * and the row is stored only when saved.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "RecentAppInfo")
public class RecentAppPackageTable extends Model{
    
    @Column(name="Name")
    public String name;
    
    @Column(name="Package")
    public String pkg;
    
    @Column(name="Info")
    public String infoName;

    @Column(name="isApp")
    public boolean isApp;

    @Column(name="isNew")
    public boolean isNew;

    /**
     * Slot index supplied by the caller. Nothing in this class keeps positions unique or
     * contiguous.
     */
    @Column(name="position")
    public int position;

    
    
    public RecentAppPackageTable(){
        super();
    }

    public void setRecentApp(String name2,String pkg2,String infoName2, boolean isApp2, boolean isNew2, int position2){
        name=name2;
        pkg=pkg2;
        infoName=infoName2;
        isApp=isApp2;
        isNew=isNew2;
        position=position2;
    }
}
