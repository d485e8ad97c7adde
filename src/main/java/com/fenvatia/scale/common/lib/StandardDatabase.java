/*
 * Opens the xmstandarddata.db database through StaticDbHelpers and hands out ORMLite DAOs over it.
 * On construction it compares a version string kept in preferences with DB_VERSION; on a mismatch
 * it deletes the database file and clears the last mark-detail time, then stores the current
 * version. getInstance keeps one shared instance, and getDao reuses any DAO ORMLite has already
 * cached for a class before creating one.
 */
package com.fenvatia.scale.common.lib;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.io.File;
import java.sql.SQLException;

import com.fenvatia.scaleen.common.PreferenceUtils;
/**
 * 静态标准数据库
 */
public class StandardDatabase {
  private static final String DB_VERSION_KEY = "static_db_version_key";
  private static final String DB_VERSION = "20170921";
  public static final String LAST_MARKDETAIL_TIME_KEY = "last_getmarkdetail_time";
  private AndroidConnectionSource connectionSource;

  private static StandardDatabase instance;

  /**
   * 实例化
   */
  public StandardDatabase(Context ctx) {
    this.initDatabase(ctx);
  }

  /**
   * 返回一个实例
   */
  public static synchronized StandardDatabase getInstance(Context appContext) {
    // Synchronized, so concurrent first calls create only one instance; later calls ignore the
    // Context they pass.
    if (null == instance) {
      instance = new StandardDatabase(appContext);
    }
    return instance;
  }

  /**
   * 初始化数据库，版本不一致时删除旧的数据库文件
   */
  private void initDatabase(Context context) {
    String dbVersion = PreferenceUtils.getString(context, "fenvatia", DB_VERSION_KEY);
    if (!DB_VERSION.equals(dbVersion)) {
      String attachPath = context.getFilesDir().getPath();
      // The databases folder is taken as a sibling of getFilesDir by cutting that path at its last
      // slash; for example /data/data/pkg/files gives /data/data/pkg/databases/xmstandarddata.db.
      String dbPath =
          attachPath.substring(0, attachPath.lastIndexOf("/")) + "/databases/"
              + "xmstandarddata.db";
      File dbFile = new File(dbPath);
      ScalingUtilities.deleteRecursively(dbFile);
      PreferenceUtils.putString(context, "fenvatia", LAST_MARKDETAIL_TIME_KEY, "");
    }
    // Written on every start, so the deletion above happens once per version change.
    PreferenceUtils.putString(context, "fenvatia", DB_VERSION_KEY, DB_VERSION);
    StaticDbHelpers dm = StaticDbHelpers.getInstance(context);
    SQLiteDatabase db = dm.openDatabase("xmstandarddata.db");
    connectionSource = new AndroidConnectionSource(db);
  }

  private static boolean isMainThread() {
    return (Looper.myLooper() == Looper.getMainLooper());
  }

  @SuppressWarnings("unchecked")
  public synchronized  <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
    // lookupDao returns a DAO ORMLite already holds for this connection and class. Otherwise a
    // table config is derived from the class if possible and used, or the DAO is built from the
    // class itself. The unchecked cast relies on the caller's D matching the DAO type.
    D dao = (D) DaoManager.lookupDao(connectionSource, clazz);
    if (dao == null) {
      DatabaseTableConfig<T> tableConfig =
          DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
      if (tableConfig == null) {
        dao = DaoManager.createDao(connectionSource, clazz);
      } else {
        dao = DaoManager.createDao(connectionSource, tableConfig);
      }
    }
    return dao;
  }
}
