/*
 * ActiveAndroid model for the TaskBarAppInfo table, with a name, package and info string per row.
 * setTaskBarApp assigns all three before the caller saves the row.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TaskBarAppInfo")
public class TaskBarAppPackageTable extends Model {

	@Column(name="Name")
	public String name;
	
	@Column(name="Package")
	public String pkg;
	
	@Column(name="Info")
	public String infoName;


	public TaskBarAppPackageTable(){
		super();
	}

	public void setTaskBarApp(String name2,String pkg2,String infoName2){
		name=name2;
		pkg=pkg2;
		infoName=infoName2;
	}

}
