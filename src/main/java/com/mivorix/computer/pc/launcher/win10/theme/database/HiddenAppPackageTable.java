/*
 * ActiveAndroid model for the HiddenAppsInfo table that keeps only an entry's name and package.
 * setHiddenApp assigns both in memory before the caller saves the row.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "HiddenAppsInfo")
public class HiddenAppPackageTable extends Model {

	@Column(name="Name")
	public String name;
	@Column(name="Package")
	public String pkg;

	public HiddenAppPackageTable(){
		super();
	}

	public void setHiddenApp(String name, String pkg){
		this.name=name;
		this.pkg=pkg;
	}
}
