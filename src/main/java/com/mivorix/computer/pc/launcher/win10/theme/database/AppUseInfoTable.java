/*
 * ActiveAndroid model for the AppUseInfo table. Each row holds a class name, a package and a long
 * lastClickTimes value.
 */
package com.mivorix.computer.pc.launcher.win10.theme.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "AppUseInfo")
public class AppUseInfoTable extends Model {

	@Column(name="ClassName")
	public String className;
	
	@Column(name="Package")
	public String pkg;
	 
	 @Column(name="lastClickTimes")
	 public long lastClickTimes;
	 
	 
	 public AppUseInfoTable(){
			super();
		}
		
		/**
		 * Assigns all three columns in memory only. The caller still has to save the row.
		 */
		public void setUseInfo(String className2,String pkg2,long lastClickTimes2){
			className = className2;
			pkg=pkg2;
			lastClickTimes=lastClickTimes2;
		}
	
}
