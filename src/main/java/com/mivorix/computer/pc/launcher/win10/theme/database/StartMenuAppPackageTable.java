/*
 * ActiveAndroid model for the StartMenuAppInfo table, with name, package and info columns in each
 * row. setStartMenuApp fills all three. It shares its column layout with the other start-menu
 * tables but maps to a table of its own.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StartMenuAppInfo")
public class StartMenuAppPackageTable extends Model{

    @Column(name="Name")
    public String name;
    
    @Column(name="Package")
    public String pkg;
    
    @Column(name="Info")
    public String infoName;
    
    
    public StartMenuAppPackageTable(){
        super();
    }

    public void setStartMenuApp(String name2,String pkg2,String infoName2){
        name=name2;
        pkg=pkg2;
        infoName=infoName2;
    }
}
