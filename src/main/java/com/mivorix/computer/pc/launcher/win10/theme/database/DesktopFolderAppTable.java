/*
 * ActiveAndroid model for the FolderAppInfo table. Each row ties one entry (name, package, info,
 * app and hidden flags) to a folder by its folderName string and carries an int rank. setFolderApp
 * fills every column before the row is saved.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FolderAppInfo")
public class DesktopFolderAppTable extends Model {

	@Column(name = "folderName")
	public String folderName;

	@Column(name = "appName")
	public String appName;

	@Column(name = "isApp")
	public boolean isApp;

	@Column(name = "Package")
	public String pkg;

	@Column(name = "Info")
	public String infoName;

	@Column(name = "isHidden")
	public boolean isHidden;

	/**
	 * Ordering value within a folder, supplied by the caller. Nothing here checks its range or
	 * uniqueness.
	 */
	@Column(name = "rank")
	public int rank;

	public DesktopFolderAppTable() {
		super();
	}

	/**
	 * The isHideen parameter feeds the isHidden column. The info parameter goes to infoName.
	 */
	public void setFolderApp(String folderName, String appName, boolean isApp, String pkg, String info, boolean isHideen, int rank) {
		this.folderName = folderName;
		this.appName = appName;
		this.isApp = isApp;
		this.pkg = pkg;
		this.infoName = info;
		this.isHidden = isHideen;
		this.rank = rank;
	}

}
