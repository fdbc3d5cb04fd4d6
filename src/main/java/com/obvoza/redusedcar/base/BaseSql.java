/*
 * Gives subclasses the app's FinalDb. dbInit is called first when the app has no database yet, so
 * db is set before any subclass query.
 */
package com.obvoza.redusedcar.base;

import com.obvoza.redusedcar.util.UserdCarApp;

import net.tsz.afinal.FinalDb;

/**
 * 此类用于继承类操作SQL时使用
 *
 */
public abstract class BaseSql {
	
	protected FinalDb db;
	protected UserdCarApp app;

	public BaseSql(UserdCarApp app){
		if(app.getDb() == null){
			app.dbInit();
		}
		this.db = app.getDb();//非静态
		this.app = app;
	}

}
