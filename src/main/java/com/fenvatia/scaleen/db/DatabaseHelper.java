/*
 * Builds this app's tables on top of the shared com.fenvatia.scale.common.DatabaseHelper. The
 * singleton registers itself as that helper's listener, borrows its ORMLite connection source and
 * registers upgrade objects keyed by version number. The common helper then calls back into
 * onDatabaseCreated, which creates every table that is missing, or into onDatabaseUpgradeFallback,
 * which drops the tables and recreates them. getDao hands out ORMLite DAOs on that shared
 * connection, and a copy-on-write list holds the entity observers that other code registers and
 * reads through getListeners.
 */
package com.fenvatia.scaleen.db;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.fenvatia.scale.logic.db.EntityObserver;
import com.fenvatia.scaleen.db.dropdb.BodySize;
import com.fenvatia.scaleen.db.dropdb.CardDbData;
import com.fenvatia.scaleen.db.dropdb.ReportClickDataBean;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.ReportBleDataBean;
import com.fenvatia.scaleen.logic.bean.ScalesSetTarget;
import com.fenvatia.scaleen.logic.bean.TPAccessWeightSync;
import com.fenvatia.scaleen.logic.bean.UseageAlertBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.UserInfo;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WeightOthers;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.bean.weightcard.FitnessInfo;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;

import app.db.migration.DropAllTablesUpgrade;
import app.db.migration.RopeRowDbUpgrade;
import app.db.migration.ScalesDbUpgrade;
import app.db.migration.WeightHardwareUpgrade;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatabaseHelper implements com.fenvatia.scale.common.DatabaseHelper.DatabaseListener {

    private static DatabaseHelper instance;
    Context context;
    /**
     * CopyOnWriteArrayList copies its array on each change, so callers can iterate the observers
     * while others add or remove them.
     */
    private CopyOnWriteArrayList<EntityObserver<?>> listeners = new CopyOnWriteArrayList<EntityObserver<?>>();
    ConnectionSource connectionSource;

    private DatabaseHelper(Context context) {
        // Registers this object as the common helper's listener, so that helper's create and
        // upgrade-fallback events arrive in onDatabaseCreated and onDatabaseUpgradeFallback below.
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).setListener(this);
        this.context = context;
        // No connection of its own is opened here: all tables and DAOs in this class use the
        // common helper's connection source.
        connectionSource = com.fenvatia.scale.common.DatabaseHelper.getInstance(context).getConnectionSource();

        // 增加版本号
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).addUpgradeCallback(20160307, new ScalesDbUpgrade());
        // Each call stores an upgrade object under an integer version. ScalesDbUpgrade is
        // registered under several versions, and RopeRowDbUpgrade, DropAllTablesUpgrade and
        // WeightHardwareUpgrade under one each. When and in what order they run is decided by the
        // common helper.
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).addUpgradeCallback(20160618, new ScalesDbUpgrade());
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).addUpgradeCallback(20160727, new ScalesDbUpgrade());
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).addUpgradeCallback(20170320, new ScalesDbUpgrade());
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).addUpgradeCallback(20170605, new ScalesDbUpgrade());
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).addUpgradeCallback(20180604, new RopeRowDbUpgrade());
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).addUpgradeCallback(20200601, new DropAllTablesUpgrade());
        com.fenvatia.scale.common.DatabaseHelper.getInstance(context).addUpgradeCallback(20200803, new WeightHardwareUpgrade());
    }

    /**
     * 删除所有表并重新创建
     */
    private void dropAllTables() {
        try {
            // The third argument true makes ORMLite ignore errors for each drop, so a table that
            // does not exist does not stop the remaining drops.
            TableUtils.dropTable(connectionSource, UserInfo.class, true);
            TableUtils.dropTable(connectionSource, UserBase.class, true);
            TableUtils.dropTable(connectionSource, WeightInfo.class, true);
            TableUtils.dropTable(connectionSource, WeightChart.class, true);
            TableUtils.dropTable(connectionSource, ScalesSetTarget.class, true);
            TableUtils.dropTable(connectionSource, WeightOthers.class, true);
            TableUtils.dropTable(connectionSource, TPAccessWeightSync.class, true);
            TableUtils.dropTable(connectionSource, com.fenvatia.scaleen.db.dropdb.DbMessage.class, true);
            TableUtils.dropTable(connectionSource, ReportBleDataBean.class, true);
            TableUtils.dropTable(connectionSource, CardDbData.class, true);
            TableUtils.dropTable(connectionSource, ReportClickDataBean.class, true);
            TableUtils.dropTable(connectionSource, UseageAlertBean.class, true);
            TableUtils.dropTable(connectionSource, FitnessInfo.class, true);
            TableUtils.dropTable(connectionSource, ScalesBean.class, true);
            TableUtils.dropTable(connectionSource, WifiWeightInfo.class, true);
            TableUtils.dropTable(connectionSource, BodySize.class, true);

            // Only the classes listed in createAllTables are recreated. DbMessage, CardDbData,
            // ReportClickDataBean and BodySize are dropped above but are not created again.
            // RopeRowDetailBean is not dropped above, so its existing table is kept, because
            // creation skips tables that already exist.
            createAllTables();
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            // The SQLException is logged and then rethrown unchecked, so a failed drop or create
            // reaches the caller of the listener callback instead of being swallowed.
            throw new RuntimeException(e);
        }
    }

    public static DatabaseHelper getInstance(Context context) {
        // The outer test avoids locking once the instance is built, and the inner test stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    private void createAllTables() {
        try {
            // createTableIfNotExists leaves existing tables and their rows alone, so running this
            // on an existing database only adds the missing tables.
            TableUtils.createTableIfNotExists(connectionSource, UserInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, UserBase.class);
            TableUtils.createTableIfNotExists(connectionSource, WeightInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, WeightChart.class);
            TableUtils.createTableIfNotExists(connectionSource, ScalesSetTarget.class);
            TableUtils.createTableIfNotExists(connectionSource, WeightOthers.class);
            TableUtils.createTableIfNotExists(connectionSource, TPAccessWeightSync.class);
            TableUtils.createTableIfNotExists(connectionSource, ReportBleDataBean.class);
            TableUtils.createTableIfNotExists(connectionSource, UseageAlertBean.class);
            TableUtils.createTableIfNotExists(connectionSource, FitnessInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, ScalesBean.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiWeightInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, RopeRowDetailBean.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    public static final String TABLE_30 = "table_30";
    public static final String TABLE_31 = "table_31";
    public static final String TABLE_32 = "table_32";
    public static final String TABLE_33 = "table_33";
    public static final String TABLE_34 = "table_34";
    public static final String TABLE_35 = "table_35";
    public static final String TABLE_36 = "table_36";
    public static final String TABLE_37 = "table_37";
    public static final String TABLE_38 = "table_38";
    public static final String TABLE_39 = "table_39";
    public static final String TABLE_40 = "table_40";
    public static final String TABLE_41 = "table_41";
    public static final String TABLE_42 = "table_42";
    public static final String TABLE_43 = "table_43";
    public static final String TABLE_44 = "table_44";

    @Override
    public void onDatabaseCreated(ConnectionSource connectionSource) {
        // The connection source passed in is not used; the one stored in the constructor is.
        createAllTables();
    }

    @Override
    public void onDatabaseUpgradeFallback() {
        Log.d("HandlerUpgrade", "onClearDatabase onClearDatabase");
        // Called by the common helper on its upgrade-fallback path. Every table listed in
        // dropAllTables is dropped, and the createAllTables set is rebuilt empty.
        dropAllTables();
    }

    public <T> void addListener(EntityObserver<T> listener) {
        // Null is ignored, and so is an observer that is already present, so each observer appears
        // at most once.
        if (listener == null) {
            return;
        }
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public List<EntityObserver<?>> getListeners() {
        // Returns the field itself rather than a copy, so callers see later changes and can also
        // modify the list directly.
        return listeners;
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        // lookupDao returns a DAO that ORMLite has already cached for this connection and class; a
        // new one is built only on a miss.
        Dao<?, ?> dao = DaoManager.lookupDao(connectionSource, clazz);
        if (dao == null) {
            // The table config is built from the class's annotations, and when that yields null,
            // createDao introspects the class itself.
            DatabaseTableConfig<T> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
            if (tableConfig == null) {
                dao = DaoManager.createDao(connectionSource, clazz);
            } else {
                dao = DaoManager.createDao(connectionSource, tableConfig);
            }
        }

        // The cast is unchecked, so the caller's D must match the DAO type for clazz or a
        // ClassCastException surfaces at the call site.
        @SuppressWarnings("unchecked") D castDao = (D) dao;
        return castDao;
    }

    public <T> void removeListener(EntityObserver<T> listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            return;
        }
        listeners.remove(listener);
    }


}
