/*
 * Lets subclasses run database calls for any entity class through a shared DbManager, each under
 * their own filter. Every query, count and builder-based delete first gets the Dao for the entity
 * class. It then passes a fresh query or delete builder through the subclass's applyQuery and
 * hands the filtered builder to DbManager. Inserts, updates and list deletes go straight to
 * DbManager. Failures come back as null, -1 or 0 rather than as exceptions.
 */
package com.fenvatia.scaleen.db.manager;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.StatementBuilder;
import com.fenvatia.scale.logic.db.DbManager;
import com.fenvatia.scale.logic.db.ResultCallback;
import com.fenvatia.scaleen.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

import com.fenvatia.utils.log.LogManager;

public abstract class BaseDbManager {

	/**
	 * Every constructor sets this from DbManager.getInstance, and all data calls in this class go
	 * through it.
	 */
	private DbManager dbHelper;
	public Context context;

	/**
	 * Passed to every write, delete and create-or-update call. The read-only async queries take no
	 * flag, and only the (Context, boolean) constructor changes it from true.
	 */
	private boolean notifyObservers = true;

	/**
	 * type and args are set only by constructors and setType, and read back only through the
	 * getters. No method here uses them itself.
	 */
	private int type;
	private Object[] args;

	public BaseDbManager(Context context) {
		this.context = context;
		dbHelper = DbManager.getInstance(context);
	}

	public <T> void saveAll(final List<T> list, final Class<T> clazz) {

		dbHelper.updateAll(list, clazz, notifyObservers);
	}

	// //////////////////////////////////////////////
	// 两个最基本的查询方法实现
	// 根据对象获取某个表，根据这个表查询 query builder。
	// 各个类重载 applyQuery 方法过滤其他条件。
	// //////////////////////////////////////////////
	public <T> void queryEntity(final T entity, final ResultCallback callback) {
		try {
			// The Dao is chosen by the entity's runtime class, so entity must not be null, or
			// getClass throws before the try can fall back to the callback.
			Dao<T, Integer> dao = dbHelper.getDao((Class<T>) entity.getClass());
			// applyQuery adds the subclass filter before DbManager sees the builder. A
			// SQLException from getDao or applyQuery lands in the catch below.
			dbHelper.asyncCreateOrUpdate(entity, callback, applyQuery(dao.queryBuilder()), notifyObservers);
		} catch (SQLException e) {
			// A failed query reaches the caller as a null result, as a failed task does.
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}

	public <T> void queryList(final List<T> list, final ResultCallback callback, final Class<T> clazz) {
		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			dbHelper.asyncCreateOrUpdateList(list, callback, clazz, applyQuery(dao.queryBuilder()), notifyObservers);
		} catch (SQLException e) {
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}

	public <T> void queryAll(final Class<T> clazz, final ResultCallback callback) {
		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			dbHelper.asyncQueryAll(clazz, callback, applyQuery(dao.queryBuilder()));
		} catch (SQLException e) {
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}

	public <T> void queryWhere(final Class<T> clazz, final ResultCallback callback) {
		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			// This delegates to asyncQueryLast, while queryFirst delegates to asyncQueryFirst.
			// Both use the same filtered builder.
			dbHelper.asyncQueryLast(clazz, callback, applyQuery(dao.queryBuilder()));
		} catch (SQLException e) {
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}

	public <T> void queryFirst(final Class<T> clazz, final ResultCallback callback) {
		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			dbHelper.asyncQueryFirst(clazz, callback, applyQuery(dao.queryBuilder()));
		} catch (SQLException e) {
			if (callback != null) {
				callback.onResult(null);
			}
		}
	}

	/**
	 * The write methods map to DbManager calls with different names: insert to create, update to
	 * createOrUpdate, updateAll to createAll, replaceAll to createOrUpdateAll, save to update and
	 * saveAll to updateAll. Pick a method by the DbManager call it makes.
	 */
	public <T> int insert(T obj) {
		return dbHelper.create(obj, notifyObservers);
	}

	public <T> void updateAll(List<T> objs, Class<T> clazz) {

		dbHelper.createAll(objs, clazz, notifyObservers);
	}

	public <T> int update(T obj) {
		return dbHelper.createOrUpdate(obj, notifyObservers);
	}

	public <T> void replaceAll(List<T> objs, Class<T> clazz) {
		dbHelper.createOrUpdateAll(objs, clazz, notifyObservers);
	}

	public <T> int deleteAllOf(Class<T> clazz) {
		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			// Removes whatever the applyQuery filter matches on a delete builder. Returns -1 if
			// getting the Dao or applying the filter throws, otherwise DbManager's result.
			return dbHelper.deleteByBuilder(clazz, applyQuery(dao.deleteBuilder()), notifyObservers);
		} catch (SQLException e) {
		}
		return -1;
	}

	public <T> int deleteObject(T t) {

		try {
			Dao<T, Integer> dao = dbHelper.getDao(t.getClass());
			return dbHelper.delete(t, applyQuery((StatementBuilder<T, Integer>) dao.deleteBuilder()), notifyObservers);
		} catch (SQLException e) {
		}
		return -1;
	}

	public <T> void deleteAll(List<T> objs, Class<T> clazz) {
		dbHelper.deleteAll(objs, clazz, notifyObservers);
	}

	public <T> int deleteById(Class<T> clazz, int id) {
		return dbHelper.deleteById(clazz, id, notifyObservers);
	}

	/**
	 * @return the type
	 */
	protected int getType() {
		return type;
	}

	public <T> long count(Class<T> clazz) {
		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			// Counts only rows that pass applyQuery. On SQLException it logs and returns 0, so an
			// error looks the same as an empty result.
			return dbHelper.countOf(clazz, applyQuery(dao.queryBuilder()));
		} catch (SQLException e) {
			LogManager.getInstance().debug("dev", e.getMessage());
		}
		return 0;
	}

	public Object[] getArgs() {
		return args;
	}

	public DatabaseHelper getDatabase() {
		return DatabaseHelper.getInstance(context);
	}

	/**
	 * To query for records that exist in database
	 * 
	 * @return true if there are some records there, otherwise false
	 */
	public <T> boolean hasRecords(Class<T> clazz) {
		// Inherits count's filter and its 0-on-failure, so a database error reads as no records.
		return count(clazz) > 0 ? true : false;
	}

	/**
	 * Release the helpers so that if there are no other DAOs being used, the
	 * connection will be closed
	 */
	public void release() {
		OpenHelperManager.releaseHelper();
	}

	public <T> List<T> listAll(Class<T> clazz) {

		List<T> results = null;
		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			// results stays null when getDao or applyQuery throws, so callers must handle null as
			// well as an empty list.
			results = dbHelper.queryAll(clazz, applyQuery(dao.queryBuilder()));
		} catch (SQLException e) {
			LogManager.getInstance().debug("dev", e.getMessage());

		}
		return results;
	}

	/**
	 * To find a persisted T object
	 * 
	 * @return find an object, or null if not found
	 */
	public <T> T findOne(Class<T> clazz) {

		T result = null;

		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			// Errors here are dropped silently and give null, unlike findSingle, which logs them.
			result = dbHelper.queryLast(clazz, applyQuery(dao.queryBuilder()));
		} catch (SQLException e) {
		}
		return result;
	}

	public <T> T findSingle(Class<T> clazz) {
		T result = null;
		try {
			Dao<T, Integer> dao = dbHelper.getDao(clazz);
			result = dbHelper.queryFirst(clazz, applyQuery(dao.queryBuilder()));
		} catch (SQLException e) {
			LogManager.getInstance().error(" jules ", e.getMessage());
		}
		return result;
	}

	/**
	 * 如果不存在，则insert
	 */
	public <T> int insertIfAbsent(T obj) {
		// The check counts any row of obj's class that passes applyQuery, not a row equal to obj.
		// For example, with one unrelated matching row present it returns -1 and inserts nothing.
		if (hasRecords((Class<T>) obj.getClass())) {
			return -1;
		} else {
			return insert(obj);
		}
	}

	/**
	 * 子类在此追加过滤条件。
	 */
	public abstract <T> StatementBuilder<T, ?> applyQuery(StatementBuilder<T, ?> qb) throws SQLException;

	/**
	 * @param type
	 *            the type to set
	 */
	protected void setType(int type) {
		this.type = type;
	}

	public <T> int save(T obj) {
		return dbHelper.update(obj, notifyObservers);
	}

	public BaseDbManager(Context context, boolean notifyObservers) {
		this.context = context;
		this.notifyObservers = notifyObservers;
		dbHelper = DbManager.getInstance(context);
	}

	public BaseDbManager(Context context, int type) {
		this.context = context;
		this.type = type;
		dbHelper = DbManager.getInstance(context);
	}

	public BaseDbManager(Context context, int type, Object[] args) {
		this.context = context;
		this.type = type;
		this.args = args;
		dbHelper = DbManager.getInstance(context);
	}

}
