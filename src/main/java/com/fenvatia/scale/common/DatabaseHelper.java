/*
 * Manages the app's ORMLite SQLite database through a lazily created singleton that opens a fixed
 * file and version and caches DAOs. It also keeps a list of entity observers for other code to
 * read. Creating the schema is left to a registered DatabaseListener. Upgrades run the registered
 * DatabaseUpgradeTask objects in ascending version order, starting from the one whose key equals
 * the stored old version. The listener and tasks must be set before the database is first opened,
 * or those callbacks find nothing.
 */
package com.fenvatia.scale.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.fenvatia.scale.logic.db.EntityObserver;

import java.io.File;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import upgrade.DatabaseUpgradeTask;

/**
 * 当前版本号，每次变更会检查相应的callback且一次性回调多个versionCallback(升序)
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;

    /**
     * Copy-on-write, so observers can be added or removed while another thread iterates the live
     * list that getObservers returns.
     */
    private CopyOnWriteArrayList<EntityObserver<?>> observers = new CopyOnWriteArrayList<EntityObserver<?>>();

    private Map<String, Dao> daoCache = new HashMap<>();
    
    /**
     * Sorted ascending by version key, so onUpgrade walks the tasks from oldest to newest.
     */
    private Map<Integer, DatabaseUpgradeTask> upgradeCallbacks = new TreeMap<>(new Comparator<Integer>() {
		@Override
		public int compare(Integer lhs, Integer rhs) {
			// 升序
			return lhs - rhs;
		}
	});
    
    private DatabaseListener listener;
    
    private static final String DB_NAME = "FENVATIA107.db";
    /**
     * SQLite stores this as the schema version. Raising it makes the next open call onUpgrade with
     * the previously stored version as oldVersion.
     */
    private static final int DB_VERSION = 20220616;

    //将默认的构造方法私有化，防止使用默认的方式直接去创建一个该类的对象
    private DatabaseHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
    }

    /**
     * Stores the application context so the singleton holds no activity. Only the first call's
     * context is used; once the instance exists, later contexts are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context appContext) {
		if (appContext != null) {
			appContext = appContext.getApplicationContext();
		}

        if (null == instance) {
            synchronized (DatabaseHelper.class) {
                if (null == instance) {
					instance = new DatabaseHelper(appContext);
				}
            }
        }

        return instance;
    }

    /**
     * Null and already-registered observers are ignored, so each observer appears at most once.
     */
    public <T> void addObserver(final EntityObserver<T> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }
    
    /**
     * 添加升级回调方法
     * @param callback
     */
    public void addUpgradeCallback(int version, DatabaseUpgradeTask callback) {
		upgradeCallbacks.put(version, callback);
	}

	@Override
    public void close() {
        super.close();

        for (String key : daoCache.keySet()) {
            Dao dao = daoCache.get(key);
        }
    }

    public List<EntityObserver<?>> getObservers() {
        return observers;
    }

    public <T> void removeObserver(final EntityObserver<T> observer) {
        if (observer != null && observers.contains(observer)) {
            observers.remove(observer);
        }
    }

    /**
     * 设置监听者
     * @param listener
     */
    public void setListener(DatabaseListener listener) {
		this.listener = listener;
	}

    @Override
    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    /**
     * Returns the DAO cached under the class's simple name. ORMLite creates and stores it only on
     * the first request, so every later call with the same simple name gets that same object.
     */
    @SuppressWarnings("unchecked")
    @Override
	public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz)
			throws SQLException {
		final String simpleName = clazz.getSimpleName();

		// 使用Dao缓存
		Dao dao = null;
		if (daoCache.containsKey(simpleName)) {
			dao = daoCache.get(simpleName);
		}
        if (null == dao) {
			dao = super.getDao(clazz);
			daoCache.put(simpleName, dao);
		}
		
		return (D) dao;
	}

	/**
	 * Creates no tables itself; if no listener is set at this point, the new database stays empty.
	 */
	@Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {
		if (listener != null) {
			listener.onDatabaseCreated(connectionSource);
		}
	}


	/**
	 * Example: with tasks at 1, 2 and 3 and an oldVersion of 2, tasks 2 then 3 run, each receiving
	 * the same old and new versions. If no key equals oldVersion, no task runs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {

		Iterator iter = upgradeCallbacks.entrySet().iterator();
		boolean started = false;
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			int key = (int) entry.getKey();
			if (key == oldVersion) {
				started = true;
			}
			if (started) {
				((DatabaseUpgradeTask) entry.getValue()).onUpgrade(sqLiteDatabase,
						connectionSource, oldVersion, newVersion);
			}
		}
       
        // Reached only when no task key matched oldVersion. Without a listener the upgrade then
        // does nothing.
        if (!started && listener != null) {
            listener.onDatabaseUpgradeFallback();
        }
    }

    /**
     * These public constructors build a helper outside the singleton with caller-chosen settings.
     * Each such instance has its own observers, DAO cache and upgrade tasks.
     */
    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, int configFileId) {
        super(context, databaseName, factory, databaseVersion, configFileId);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, File configFile) {
        super(context, databaseName, factory, databaseVersion, configFile);
    }

    public DatabaseHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, InputStream stream) {
        super(context, databaseName, factory, databaseVersion, stream);
    }
    
    
    public static interface DatabaseListener {

        /**
         * 创建
         * @param connectionSource
         */
        public void onDatabaseCreated(ConnectionSource connectionSource);

        /**
         * 升级，但是找不到相应的升级回调
         */
        public void onDatabaseUpgradeFallback();
    }
}
