/*
 * Provides a thin data-access layer over the database handle inherited from BaseSql. One instance
 * is shared per application object.
 */
package com.obvoza.redusedcar.util;

import com.obvoza.redusedcar.base.BaseSql;

import java.util.List;

/**
 * 本地数据库操作
 */
public class SqlImpl extends BaseSql {

	private static SqlImpl instance;

	public SqlImpl(UserdCarApp app) {
		super(app);
	}

	public static SqlImpl getInstance(UserdCarApp app) {
		// A new instance is built when none exists or when a different app object is passed, so
		// the cached one never refers to an older app.
		if (instance == null || instance.app != app) {
			instance = new SqlImpl(app);
		}
		return instance;
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return db.findAll(clazz);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		// where is passed through unchanged as a raw condition string.
		return db.findAllByWhere(clazz, where);
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		db.deleteByWhere(clazz, where);
	}

	public void deleteALL(Class<?> clazz) {
		db.deleteAll(clazz);
	}

	public void insert(Object entity) {
		db.save(entity);
	}

	public void update(Object entity, String where) {
		db.update(entity, where);
	}
}
