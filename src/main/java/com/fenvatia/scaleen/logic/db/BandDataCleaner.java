/*
 * clean() empties every band table of the rows carrying the band's MAC and then deletes the band's
 * device record; clearByMac does the table work alone. Each table in BAND_TABLES is handled in
 * turn through an ORMLite DAO from the shared DatabaseHelper. A failure in one table is logged and
 * the loop moves on, so the other tables are still cleared.
 */
package com.fenvatia.scaleen.logic.db;

import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.band.BandAlarmClockBean;
import com.fenvatia.scaleen.logic.bean.band.BandFirmware;
import com.fenvatia.scaleen.logic.bean.band.BandGoalDataBean;
import com.fenvatia.scaleen.logic.bean.band.BandHeartRateDateBean;
import com.fenvatia.scaleen.logic.bean.band.BandHeartRateDetailBean;
import com.fenvatia.scaleen.logic.bean.band.BandNotifyBean;
import com.fenvatia.scaleen.logic.bean.band.BandSleepDateBean;
import com.fenvatia.scaleen.logic.bean.band.BandSleepDetailBean;
import com.fenvatia.scaleen.logic.bean.band.BandSportDateBean;
import com.fenvatia.scaleen.logic.bean.band.BandSportDetailBean;
import com.fenvatia.scaleen.logic.bean.band.BandSportHeartBean;
import com.fenvatia.scaleen.logic.bean.band.BandStepDateBean;
import com.fenvatia.scaleen.logic.bean.band.BandStepDetailBean;
import com.fenvatia.scaleen.logic.bean.band.BandUserSettingBean;
import com.fenvatia.scaleen.logic.query.band.BandTables;
import com.fenvatia.utils.log.LogManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

/**
 * Takes an unbound band's records out of the app's database: everything the band recorded or
 * was set to (steps, sleep, heart rate, sport, alarms, notifications, settings, goals, firmware)
 * under its MAC, and the band's row in the device table.
 */
public class BandDataCleaner {

    /**
     * Adding a band table here is enough for it to be cleared, as long as its MAC column is named
     * mac_number or macColumn names its column.
     */
    private static final Class<?>[] BAND_TABLES = {
            BandStepDateBean.class, BandStepDetailBean.class, BandSleepDateBean.class, BandSleepDetailBean.class,
            BandHeartRateDateBean.class, BandHeartRateDetailBean.class, BandSportDateBean.class,
            BandSportDetailBean.class, BandSportHeartBean.class, BandAlarmClockBean.class, BandNotifyBean.class,
            BandUserSettingBean.class, BandGoalDataBean.class, BandFirmware.class
    };

    public static void clean(ScalesBean band) {
        // Without a MAC nothing is removed, not even the device record.
        if (band == null || band.getMacNo() == null) {
            return;
        }
        clearByMac(band.getMacNo());
        // The device record goes last, after its data, and even when some tables failed to clear.
        BindedScaleDBManager.deleteScaleRecord(band);
    }

    /**
     * Deletes the records of every band table that carry this MAC.
     */
    public static void clearByMac(String mac) {
        com.fenvatia.scale.common.DatabaseHelper helper =
                com.fenvatia.scale.common.DatabaseHelper.getInstance(MainApplication.mContext);
        for (Class<?> table : BAND_TABLES) {
            // ensure runs before each DAO is fetched, so the delete works against a table
            // BandTables has already set up.
            BandTables.ensure(table);
            try {
                // The raw cast lets one loop serve every bean class; the DAO is used only for a
                // delete by column, so its type is not needed.
                Dao<Object, ?> dao = helper.getDao((Class<Object>) table);
                DeleteBuilder<Object, ?> delete = dao.deleteBuilder();
                // Matches the MAC exactly as given, so a MAC stored in a different letter case is
                // not deleted.
                delete.where().eq(macColumn(table), mac);
                delete.delete();
            } catch (SQLException e) {
                LogManager.getInstance().error("BandDataCleaner", table.getSimpleName() + ": " + e.getMessage());
            }
        }
    }

    private static String macColumn(Class<?> table) {
        // BandFirmware keeps its MAC column under its own constant; every other table uses
        // mac_number.
        return table == BandFirmware.class ? BandFirmware.MAC_NUMBER : "mac_number";
    }
}
