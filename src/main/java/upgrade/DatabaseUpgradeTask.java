/*
 * One migration step gets both the raw SQLite handle and ORMLite's connection source, so it can
 * run SQL directly or use ORMLite's table helpers.
 */
package upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.support.ConnectionSource;

/**
 * One step of the app database's schema upgrade, registered under the version it upgrades from
 * (com.fenvatia.scale.common.DatabaseHelper.addUpgradeCallback).
 */
public interface DatabaseUpgradeTask {

    void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion);
}
