/*
 * ActiveAndroid model for ThemeInfoTable with two int ids, drawableID and bg_id, and two strings
 * per row. It has no setter, so callers assign the fields directly.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "ThemeInfoTable")
public class ThemeInfoTable extends Model{
	
	
	@Column(name="drawableID")
	public int drawableID;
	
	
	@Column(name="iconName")
	public String iconName;
	
	@Column(name="bg_id")
	public int bg_id;
	
	@Column(name="pkgName")
	public String pkgName;
	

}
