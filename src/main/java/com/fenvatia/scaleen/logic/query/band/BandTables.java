/*
 * Makes sure a band table exists, for the band query classes to call from their constructors.
 */
package com.fenvatia.scaleen.logic.query.band;

import com.fenvatia.scaleen.MainApplication;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import com.fenvatia.utils.log.LogManager;

/**
 * The band's tables in the app's database. The 20200601 upgrade drops them with the other old
 * tables and a new database never creates them, so each band query makes sure its table is there
 * before it reads or writes.
 */
public final class BandTables {

    private BandTables() {
    }

    public static void ensure(Class<?> table) {
        try {
            // Does nothing when the table is already there, so calling it on every query costs no
            // data.
            TableUtils.createTableIfNotExists(
                    com.fenvatia.scale.common.DatabaseHelper.getInstance(MainApplication.mContext).getConnectionSource(), table);
        } catch (SQLException e) {
            // The error is only logged and not thrown, so the caller's query still runs and fails
            // there if the table is missing.
            LogManager.getInstance().error("BandTables", "can't create " + table.getSimpleName() + ": " + e.getMessage());
        }
    }
}
