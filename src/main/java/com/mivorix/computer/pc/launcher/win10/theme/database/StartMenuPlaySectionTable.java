/*
 * ActiveAndroid model for the StartMenuPlaySectionInfo table, holding a name, package and info
 * string per row. setStartMenuPlaySection fills them together, and the row is written to its own
 * table only when saved.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "StartMenuPlaySectionInfo")
public class StartMenuPlaySectionTable extends Model{

    @Column(name="Name")
    public String name;
    
    @Column(name="Package")
    public String pkg;
    
    @Column(name="Info")
    public String infoName;
    
    
    public StartMenuPlaySectionTable(){
        super();
    }

    public void setStartMenuPlaySection(String name2,String pkg2,String infoName2){
        name=name2;
        pkg=pkg2;
        infoName=infoName2;
    }
}
