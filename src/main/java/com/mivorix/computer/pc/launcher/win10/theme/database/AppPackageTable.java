/*
 * ActiveAndroid model for the AppInfo table. Each row stores an entry's name, package, info
 * string, app and hidden flags, a notification count and a grid cell. Callers fill an instance
 * through setAppInfo and then persist it with the inherited Model save.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "AppInfo")
public class AppPackageTable extends Model{

	@Column(name="Name")
	public String name;
	
	@Column(name="isApp")
	public boolean isApp;
	
	@Column(name="Package")
	public String pkg;
	
	@Column(name="Info")
	public String infoName;
	
	@Column(name="isHidden")
	public boolean isHidden;
	
	@Column(name="Noti_count")
	public int noti_count;

	@Column(name="cellX")
	public int cellX;

	@Column(name="cellY")
	public int cellY;

	
	
	public AppPackageTable(){
		super();
	}
	
	/**
	 * Overwrites all eight columns in memory at once. Nothing reaches the database until the row
	 * is saved.
	 */
	public void setAppInfo(String name2,boolean isApp2,String pkg2,String infoName2,boolean isHidden2,int noti_count2, int x, int y){
		name=name2;
		isApp=isApp2;
		pkg=pkg2;
		infoName=infoName2;
		isHidden=isHidden2;
		noti_count=noti_count2;
		cellX = x;
		cellY = y;
	}
}
