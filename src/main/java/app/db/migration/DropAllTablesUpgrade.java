/*
 * Performs one schema upgrade: it drops thirty-six ORMLite-mapped tables, naming each by its
 * entity class, and then adds an integer column to table_20. The drops use the ConnectionSource
 * passed in by the caller, while the ALTER goes through a DAO fetched from the DatabaseHelper
 * singleton. All steps share a single try, so an SQLException stops every step after it and is
 * only logged, never rethrown. None of the dropped tables is recreated here, so their rows are
 * gone once this task has run.
 */
package app.db.migration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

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
import com.fenvatia.scaleen.db.dropdb.BodySize;
import com.fenvatia.scaleen.db.dropdb.CardDbData;
import com.fenvatia.scaleen.db.dropdb.CommentMessage;
import com.fenvatia.scaleen.db.dropdb.CommentMessageSummary;
import com.fenvatia.scaleen.db.dropdb.DbMessage;
import com.fenvatia.scaleen.db.dropdb.FansMessage;
import com.fenvatia.scaleen.db.dropdb.FansMessageSummary;
import com.fenvatia.scaleen.db.dropdb.LikeMessage;
import com.fenvatia.scaleen.db.dropdb.LikeMessageSummary;
import com.fenvatia.scaleen.db.dropdb.Paste;
import com.fenvatia.scaleen.db.dropdb.PasteSubject;
import com.fenvatia.scaleen.db.dropdb.PasteTag;
import com.fenvatia.scaleen.db.dropdb.ReportClickDataBean;
import com.fenvatia.scaleen.db.dropdb.RunStepVo;
import com.fenvatia.scaleen.db.dropdb.StepVo;
import com.fenvatia.scaleen.db.dropdb.SystemMessage;
import com.fenvatia.scaleen.db.dropdb.SystemMessageSummary;
import com.fenvatia.scaleen.db.dropdb.SystemMessageUserTag;
import com.fenvatia.scaleen.db.dropdb.UnitBean;
import com.fenvatia.scaleen.db.dropdb.User;
import com.fenvatia.scaleen.db.dropdb.UserTags;
import com.fenvatia.scaleen.logic.ScalesBean;

import java.sql.SQLException;

import upgrade.DatabaseUpgradeTask;

/**
 * Implements DatabaseUpgradeTask, whose onUpgrade receives the old and new schema versions; this
 * task uses them only in its log line and runs the same steps for any pair.
 */
public class DropAllTablesUpgrade implements DatabaseUpgradeTask {
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        Log.d("HandlerUpgrade", "HandlerUpgrade20200601 oldVersion" + oldVersion + "newVersion" + newVersion);
        // One try wraps every step, so an exception from any drop or from the ALTER skips
        // everything after it and leaves the schema partly upgraded.
        try {
            // 先删除手环的表
            TableUtils.dropTable(connectionSource, BandGoalDataBean.class, true);
            TableUtils.dropTable(connectionSource, BandHeartRateDateBean.class, true);
            TableUtils.dropTable(connectionSource, BandHeartRateDetailBean.class, true);
            TableUtils.dropTable(connectionSource, BandSportHeartBean.class, true);
            TableUtils.dropTable(connectionSource, BandNotifyBean.class, true);
            TableUtils.dropTable(connectionSource, BandSleepDateBean.class, true);
            TableUtils.dropTable(connectionSource, BandSleepDetailBean.class, true);
            TableUtils.dropTable(connectionSource, BandSportDateBean.class, true);
            TableUtils.dropTable(connectionSource, BandSportDetailBean.class, true);
            TableUtils.dropTable(connectionSource, BandSportItemBean.class, true);
            TableUtils.dropTable(connectionSource, BandStepDateBean.class, true);
            TableUtils.dropTable(connectionSource, BandStepDetailBean.class, true);
            TableUtils.dropTable(connectionSource, BandUserSettingBean.class, true);
            TableUtils.dropTable(connectionSource, BandAlarmClockBean.class, true);
            TableUtils.dropTable(connectionSource, BandFirmware.class, true);
            // These first sixteen classes are the same ones ScalesDbUpgrade.createBandTable
            // creates, UnitBean included.
            TableUtils.dropTable(connectionSource, UnitBean.class, true);

            // 删除message表
            TableUtils.dropTable(connectionSource, SystemMessageSummary.class, true);
            TableUtils.dropTable(connectionSource, LikeMessageSummary.class, true);
            TableUtils.dropTable(connectionSource, FansMessageSummary.class, true);
            TableUtils.dropTable(connectionSource, CommentMessageSummary.class, true);
            TableUtils.dropTable(connectionSource, CommentMessage.class, true);
            TableUtils.dropTable(connectionSource, SystemMessage.class, true);
            TableUtils.dropTable(connectionSource, LikeMessage.class, true);
            TableUtils.dropTable(connectionSource, FansMessage.class, true);

            TableUtils.dropTable(connectionSource, Paste.class, true);
            TableUtils.dropTable(connectionSource, User.class, true);
            TableUtils.dropTable(connectionSource, PasteSubject.class, true);
            TableUtils.dropTable(connectionSource, PasteTag.class, true);
            TableUtils.dropTable(connectionSource, SystemMessageUserTag.class, true);

            TableUtils.dropTable(connectionSource, UserTags.class, true);
            TableUtils.dropTable(connectionSource, DbMessage.class, true);
            TableUtils.dropTable(connectionSource, CardDbData.class, true);

            TableUtils.dropTable(connectionSource, StepVo.class, true);
            TableUtils.dropTable(connectionSource, RunStepVo.class, true);

            TableUtils.dropTable(connectionSource, BodySize.class, true);
            TableUtils.dropTable(connectionSource, ReportClickDataBean.class, true);

            // The ScalesBean DAO serves only as a handle for raw SQL; the target table is named
            // literally in the statement, not taken from the DAO's mapping.
            Dao daoScales = DatabaseHelper.getInstance(MainApplication.mContext).getDao(ScalesBean.class);
            // SQLite's ADD COLUMN throws if 'c-16' already exists, for example when this task runs
            // a second time, and that lands in the catch below. Existing rows read NULL in the new
            // column because no DEFAULT is given, and the hyphen means the name has to stay quoted
            // to parse as one identifier.
            daoScales.executeRaw("ALTER TABLE 'table_20' ADD COLUMN 'c-16' integer ;");

        } catch (SQLException e) {
            // The failure is logged and swallowed, so onUpgrade returns normally and its caller
            // sees no error.
            Log.d("HandlerUpgrade", "HandlerUpgrade20200803 e" + e.getMessage());
            e.printStackTrace();
        }
    }
}
