/*
 * Brings an older schema up to date by choosing, from the stored old version, the chain of steps
 * that version still lacks and running them in order. Each step is a private helper that either
 * creates ORMLite tables if absent or adds columns with raw ALTER TABLE statements through DAOs
 * fetched from the DatabaseHelper singleton. Every helper catches its own SQLException and only
 * prints it, so a failing step never stops the later ones. Inside one helper, though, the first
 * failing statement skips the rest of that try block. An old version not listed in the switch
 * leaves the database unchanged.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.db.DatabaseHelper;
import com.fenvatia.scaleen.db.dropdb.BandAlarmClockBean;
import com.fenvatia.scaleen.db.dropdb.BandFirmware;
import com.fenvatia.scaleen.db.dropdb.BandGoalDataBean;
import com.fenvatia.scaleen.db.dropdb.BandHeartRateDateBean;
import com.fenvatia.scaleen.db.dropdb.BandHeartRateDetailBean;
import com.fenvatia.scaleen.db.dropdb.BandNotifyBean;
import com.fenvatia.scaleen.db.dropdb.BandSleepDateBean;
import com.fenvatia.scaleen.db.dropdb.BandSleepDetailBean;
import com.fenvatia.scaleen.db.dropdb.BandSportDateBean;
import com.fenvatia.scaleen.db.dropdb.BandSportDetailBean;
import com.fenvatia.scaleen.db.dropdb.BandSportHeartBean;
import com.fenvatia.scaleen.db.dropdb.BandSportItemBean;
import com.fenvatia.scaleen.db.dropdb.BandStepDateBean;
import com.fenvatia.scaleen.db.dropdb.BandStepDetailBean;
import com.fenvatia.scaleen.db.dropdb.BandUserSettingBean;
import com.fenvatia.scaleen.db.dropdb.UnitBean;
import com.fenvatia.scaleen.logic.ScalesBean;
import com.fenvatia.scaleen.logic.bean.UseageAlertBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WeightOthers;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.bean.weightcard.FitnessInfo;

import java.sql.SQLException;

import upgrade.DatabaseUpgradeTask;

public class ScalesDbUpgrade implements DatabaseUpgradeTask {
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // 按旧版本号依次执行之后所有的升级步骤
        switch (oldVersion) {
            // Each case spells out its whole chain and returns instead of falling through, so a
            // step added later must be appended to every case that should run it. For example, an
            // old version matching the third case runs six steps: createTbaleWeightRemind,
            // addWeightInfo25, createBandTable, addUserBase36_42, addScalesInfo13_15,
            // addWeightInfo26.
            case 20160307:
                addUserBase31_35(connectionSource);
                // This creates FitnessInfo again, which addUserBase31_35 has already done.
                createTbaleFitNessInfos(connectionSource);
                createTbaleWeightRemind(connectionSource);
                addWeightInfo25(connectionSource);
                createBandTable(connectionSource);
                addUserBase36_42(connectionSource);
                addScalesInfo13_15(connectionSource);
                addWeightInfo26(connectionSource);
                return;
            case 20160618:
                createTbaleFitNessInfos(connectionSource);
                createTbaleWeightRemind(connectionSource);
                addWeightInfo25(connectionSource);
                createBandTable(connectionSource);
                addUserBase36_42(connectionSource);
                addScalesInfo13_15(connectionSource);
                addWeightInfo26(connectionSource);
                return;
            case 20160727:
                createTbaleWeightRemind(connectionSource);
                addWeightInfo25(connectionSource);
                createBandTable(connectionSource);
                addUserBase36_42(connectionSource);
                addScalesInfo13_15(connectionSource);
                addWeightInfo26(connectionSource);
                return;
            // From this case on, the chain starts at createBandTable, so the earlier column and
            // table steps are skipped.
            case 20170320:
                createBandTable(connectionSource);
                addUserBase36_42(connectionSource);
                addScalesInfo13_15(connectionSource);
                addWeightInfo26(connectionSource);
                return;
            // For the newest listed version only the WifiWeightInfo rebuild and the float columns
            // of addWeightInfo26 remain.
            case 20170605:
                addWeightInfo26(connectionSource);
                return;
            // Any other old version, including one newer than every case, returns with no change.
            default:
                return;
        }
    }

    /**
     * Drops WifiWeightInfo, losing its rows, and recreates it before the three ALTERs, so a failing
     * ALTER never leaves it missing. Because ignoreErrors is true, a missing table does not throw
     * here.
     */
    private void addWeightInfo26(ConnectionSource connectionSource) {
        try {
            TableUtils.dropTable(connectionSource, WifiWeightInfo.class, true);
            TableUtils.createTableIfNotExists(connectionSource, WifiWeightInfo.class);

            Dao daoWeightList = DatabaseHelper.getInstance(MainApplication.mContext).getDao(WeightInfo.class);
            // The float type gets REAL affinity in SQLite, and existing rows read NULL in the new
            // column because no DEFAULT is set.
            daoWeightList.executeRaw("ALTER TABLE 'table_11' ADD COLUMN 'c_26' float ;");

            Dao daoWeightOthers = DatabaseHelper.getInstance(MainApplication.mContext).getDao(WeightOthers.class);
            // WeightOthers is named by a literal table name, unlike the numbered tables. If any of
            // these ALTERs throws, for example on a duplicate column during a rerun, the ones
            // after it are skipped.
            daoWeightOthers.executeRaw("ALTER TABLE 'WeightOthers' ADD COLUMN 'c_26' float ;");

            Dao daoWeightChart = DatabaseHelper.getInstance(MainApplication.mContext).getDao(WeightChart.class);
            // table_12 receives its new float column under a different name, c_32, than the c_26
            // added to the other two tables.
            daoWeightChart.executeRaw("ALTER TABLE 'table_12' ADD COLUMN 'c_32' float ;");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds three int columns to table_20 through the ScalesBean DAO; a failure on one, such as a
     * column already present, skips the ones after it.
     */
    private void addScalesInfo13_15(ConnectionSource connectionSource) {
        try {

            Dao daoScales = DatabaseHelper.getInstance(MainApplication.mContext).getDao(ScalesBean.class);
            // The hyphenated names must stay quoted to parse as single identifiers.
            daoScales.executeRaw("ALTER TABLE 'table_20' ADD COLUMN 'c-013' int ;");
            daoScales.executeRaw("ALTER TABLE 'table_20' ADD COLUMN 'c-014' int ;");
            daoScales.executeRaw("ALTER TABLE 'table_20' ADD COLUMN 'c-015' int ;");

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds seven columns to table_03, mixing text and int. SQLite appends each added column at the
     * end, so c-40 ends up before c-39 in the table's column order.
     */
    private void addUserBase36_42(ConnectionSource connectionSource) {
        try {
            Dao daoHealthUser = DatabaseHelper.getInstance(MainApplication.mContext).getDao(UserBase.class);
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-36' text ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-37' int ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-38' int ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-40' text ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-39' text ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-41' text ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-42' text ;");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds an int column c_25 to table_11 and WeightOthers, and c_31 to table_12, through the
     * WeightInfo, WeightOthers and WeightChart DAOs in turn; one throwing ALTER skips those after
     * it.
     */
    private void addWeightInfo25(ConnectionSource connectionSource) {
        try {
            Dao daoWeightList = DatabaseHelper.getInstance(MainApplication.mContext).getDao(WeightInfo.class);
            daoWeightList.executeRaw("ALTER TABLE 'table_11' ADD COLUMN 'c_25' int ;");

            Dao daoWeightOthers = DatabaseHelper.getInstance(MainApplication.mContext).getDao(WeightOthers.class);
            daoWeightOthers.executeRaw("ALTER TABLE 'WeightOthers' ADD COLUMN 'c_25' int ;");

            Dao daoWeightChart = DatabaseHelper.getInstance(MainApplication.mContext).getDao(WeightChart.class);
            daoWeightChart.executeRaw("ALTER TABLE 'table_12' ADD COLUMN 'c_31' int ;");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds five UserBase columns, then creates the UseageAlertBean and FitnessInfo tables. A
     * throwing ALTER skips the columns after it, but not the creations.
     */
    private void addUserBase31_35(ConnectionSource connectionSource) {
        try {
            Dao daoHealthUser = DatabaseHelper.getInstance(MainApplication.mContext).getDao(UserBase.class);
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-31' text ;");
            // The type name short contains none of SQLite's affinity keywords, so this column gets
            // NUMERIC affinity, while int and text map to INTEGER and TEXT.
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-32' short ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-33' int ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-34' short ;");
            daoHealthUser.executeRaw("ALTER TABLE 'table_03' ADD COLUMN 'c-35' text ;");
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            TableUtils.createTableIfNotExists(connectionSource, UseageAlertBean.class);
            TableUtils.createTableIfNotExists(connectionSource, FitnessInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the FitnessInfo table only if it is absent, so calling it after addUserBase31_35 has
     * already created the table changes nothing.
     */
    private void createTbaleFitNessInfos(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, FitnessInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the ScalesBean and WifiWeightInfo tables if they are absent; if the first creation
     * throws, the second is not attempted.
     */
    private void createTbaleWeightRemind(ConnectionSource connectionSource){
        try{
            TableUtils.createTableIfNotExists(connectionSource, ScalesBean.class);
            TableUtils.createTableIfNotExists(connectionSource, WifiWeightInfo.class);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Creates, each only if absent, the same sixteen classes that DropAllTablesUpgrade drops in
     * its first block; the first SQLException skips every remaining creation in the list.
     */
    private void createBandTable(ConnectionSource source) {
        try {
            TableUtils.createTableIfNotExists(source, BandGoalDataBean.class);
            TableUtils.createTableIfNotExists(source, BandHeartRateDateBean.class);
            TableUtils.createTableIfNotExists(source, BandHeartRateDetailBean.class);
            TableUtils.createTableIfNotExists(source, BandSportHeartBean.class);
            TableUtils.createTableIfNotExists(source, BandNotifyBean.class);
            TableUtils.createTableIfNotExists(source, BandSleepDateBean.class);
            TableUtils.createTableIfNotExists(source, BandSleepDetailBean.class);
            TableUtils.createTableIfNotExists(source, BandSportDateBean.class);
            TableUtils.createTableIfNotExists(source, BandSportDetailBean.class);
            TableUtils.createTableIfNotExists(source, BandSportItemBean.class);
            TableUtils.createTableIfNotExists(source, BandStepDateBean.class);
            TableUtils.createTableIfNotExists(source, BandStepDetailBean.class);
            TableUtils.createTableIfNotExists(source, BandUserSettingBean.class);
            TableUtils.createTableIfNotExists(source, BandAlarmClockBean.class);
            TableUtils.createTableIfNotExists(source, BandFirmware.class);
            TableUtils.createTableIfNotExists(source, UnitBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
