/*
 * ActiveAndroid model for the StartMenuAppsSectionInfo table, with one name, package and info
 * string per row. setStartMenuAppsSection assigns all three in memory before the caller saves, and
 * rows stay apart from the other start-menu tables.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StartMenuAppsSectionInfo")
public class StartMenuAppsSectionTable extends Model{

    @Column(name="Name")
    public String name;
    
    @Column(name="Package")
    public String pkg;
    
    @Column(name="Info")
    public String infoName;
    
    
    public StartMenuAppsSectionTable(){
        super();
    }

    public void setStartMenuAppsSection(String name2,String pkg2,String infoName2){
        name=name2;
        pkg=pkg2;
        infoName=infoName2;
    }
}
