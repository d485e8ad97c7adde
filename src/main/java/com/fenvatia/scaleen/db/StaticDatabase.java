/*
 * Opens the reference database file xmstandarddata.db through StaticDbHelpers and serves ORMLite
 * DAOs for its standard, score, document, food and exercise tables. On construction, initDatabase
 * compares the version stored in the "fenvatia" preferences with DB_VERSION, deletes the existing
 * file when they differ, records the new version and then opens the database. Each DAO getter
 * builds its DAO once through the synchronized getDao and caches it in a field, so every getter
 * depends on openDatabase having set connectionSource first.
 */
package com.fenvatia.scaleen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.fenvatia.scale.common.lib.ScalingUtilities;
import com.fenvatia.scale.common.lib.StaticDbHelpers;
import com.fenvatia.scaleen.MainApplication;
import com.fenvatia.scaleen.common.PreferenceUtils;
import com.fenvatia.scaleen.logic.bean.PhoneWeightList;
import com.fenvatia.scaleen.logic.bean.ScoreDoc;
import com.fenvatia.scaleen.logic.bean.ScorePercent;
import com.fenvatia.scaleen.logic.bean.WeightBmiScore;
import com.fenvatia.scaleen.logic.bean.WeightChangeDoc;
import com.fenvatia.scaleen.logic.bean.WeightDocument;
import com.fenvatia.scaleen.logic.bean.WeightScore;
import com.fenvatia.scaleen.logic.bean.WeightStandard;
import com.fenvatia.scaleen.logic.bean.WeightStandardNew;
import com.fenvatia.scaleen.logic.bean.sport.Exercise;
import com.fenvatia.scaleen.logic.bean.sport.Food;
import com.fenvatia.scaleen.logic.bean.sport.FoodQuantifiers;

import java.io.File;
import java.sql.SQLException;

public class StaticDatabase {
    private static final String VERSION_KEY =  "static_db_version_key";

    /**
     * Changing this string makes the next start delete the existing database file and clear
     * last_getmarkdetail_time before reopening.
     */
    private static final String DB_VERSION = "20210923";
    private Dao<WeightStandard, Integer> standardRecordDao = null;

    private Dao<WeightDocument, Integer> weightDocumentDao = null;

    private Dao<WeightScore, Integer> weightScoreDao = null;

    private Dao<PhoneWeightList, Integer> recordDao = null;

    private Dao<WeightBmiScore, Integer> bmiScoreDao;

    private Dao<WeightStandardNew, Integer> weightStandardDao = null;

    private Dao<WeightChangeDoc, Integer> weightChangeDocDao = null;

    private Dao<ScorePercent, Integer> scorePercentDao = null;

    private Dao<ScoreDoc, Integer> scoreDocDao = null;

    private Dao<Food, Integer> foodDao = null;

    private Dao<Exercise, Integer> exerciseDao = null;

    private Dao<FoodQuantifiers, Integer> foodQuantifiersDao = null;

    private AndroidConnectionSource connectionSource;
    /**
     * The same file name is used for the deletion path in initDatabase and for
     * StaticDbHelpers.openDatabase.
     */
    private String dbFileName = "xmstandarddata.db";
    private SQLiteDatabase sqliteDatabase = null;
    private static StaticDatabase instance;

    /**
     * Synchronized on the instance, so two threads cannot both miss lookupDao and each create a
     * DAO for the same class.
     */
    private synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        Dao<?, ?> dao = DaoManager.lookupDao(connectionSource, clazz);
        // On a cache miss the config comes from annotations, and when that is null, createDao
        // introspects the class instead.
        if (dao == null) {
            DatabaseTableConfig<T> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
            if (tableConfig == null) {
                dao = DaoManager.createDao(connectionSource, clazz);
            } else {
                dao = DaoManager.createDao(connectionSource, tableConfig);
            }
        }
        @SuppressWarnings("unchecked")
        D castDao = (D) dao;
        return castDao;
    }

    public static synchronized StaticDatabase getInstance(Context context) {
        if (instance == null) {
            // The context argument is ignored; the singleton is always built from
            // MainApplication.mContext.
            instance = new StaticDatabase(MainApplication.mContext);
        }

        return instance;

    }

    public StaticDatabase(Context context) {
        this.initDatabase(context);
    }

    private void initDatabase(Context context) {
        String lastVersion = PreferenceUtils.getString(context, "fenvatia", VERSION_KEY);
        // Only an exact match with DB_VERSION skips the deletion.
        if (!DB_VERSION.equals(lastVersion)) {

            String dbDir = context.getFilesDir().getPath();
            // This cuts the last path segment off the files directory: /data/data/pkg/files
            // becomes /data/data/pkg, so the path below is
            // /data/data/pkg/databases/xmstandarddata.db.
            dbDir = dbDir.substring(0, dbDir.lastIndexOf("/"));
            String dbPathString = dbDir + "/databases/" + this.dbFileName;
            File wholeDbFile = new File(dbPathString);
            // Existence is checked first, so a missing file does not go through the delete call.
            if (wholeDbFile.exists()) {
                //有新版本的数据库并且存在旧版本数据库, 删除旧数据库
                ScalingUtilities.deleteRecursively(wholeDbFile);
            }
            // The stored last_getmarkdetail_time is blanked whenever the version changes, whether
            // or not a file was deleted.
            PreferenceUtils.putString(context, "fenvatia", "last_getmarkdetail_time", "");
        }

        // This is written on every start, not only after an upgrade, so the next start with the
        // same DB_VERSION skips the deletion.
        PreferenceUtils.putString(context, "fenvatia", VERSION_KEY, DB_VERSION);
        this.openDatabase(context);
    }

    private static boolean isMainThread() {
        // True when the calling thread's Looper is the main Looper; a thread without a Looper gets
        // null here and returns false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public Dao<Exercise, Integer> getExerciseDao() throws SQLException {
        // This check is not synchronized, so two threads may both call getDao, but getDao is
        // synchronized and lookupDao returns the cached DAO to the second thread, so both end up
        // with the same object.
        if (exerciseDao == null) {
            exerciseDao = getDao(Exercise.class);
        }
        return exerciseDao;
    }

    public Dao<Food, Integer> getFoodDao() throws SQLException {
        if (foodDao == null) {
            foodDao = getDao(Food.class);
        }
        return foodDao;
    }

    public Dao<FoodQuantifiers, Integer> getFoodQuantifiersDao() throws SQLException {
        if (foodQuantifiersDao == null) {
            foodQuantifiersDao = getDao(FoodQuantifiers.class);
        }
        return foodQuantifiersDao;
    }

    public Dao<PhoneWeightList, Integer> getRecordDao() throws SQLException {
        if (recordDao == null) {
            recordDao = getDao(PhoneWeightList.class);
        }
        return recordDao;
    }

    public Dao<WeightScore, Integer> getWeightScoreDao() throws SQLException {
        if (weightScoreDao == null) {
            weightScoreDao = getDao(WeightScore.class);
        }
        return weightScoreDao;
    }

    public Dao<WeightBmiScore, Integer> getWeightBmiScoreDao() throws SQLException {
        if (bmiScoreDao == null) {
            bmiScoreDao = getDao(WeightBmiScore.class);
        }
        return bmiScoreDao;
    }

    public Dao<WeightChangeDoc, Integer> getWeightChangeDocDao() throws SQLException {
        if (weightChangeDocDao == null) {
            weightChangeDocDao = getDao(WeightChangeDoc.class);
        }
        return weightChangeDocDao;
    }

    public Dao<WeightDocument, Integer> getWeightDocumentDao() throws SQLException {
        if (weightDocumentDao == null) {
            weightDocumentDao = getDao(WeightDocument.class);
        }
        return weightDocumentDao;
    }

    public Dao<ScoreDoc, Integer> getScoreDocDao() throws SQLException {
        if (scoreDocDao == null) {
            scoreDocDao = getDao(ScoreDoc.class);
        }
        return scoreDocDao;
    }

    public Dao<ScorePercent, Integer> getScorePercentDao() throws SQLException {
        if (scorePercentDao == null) {
            scorePercentDao = getDao(ScorePercent.class);
        }
        return scorePercentDao;
    }

    public Dao<WeightStandard, Integer> getStandardRecordDao() throws SQLException {
        if (standardRecordDao == null) {
            standardRecordDao = getDao(WeightStandard.class);
        }
        return standardRecordDao;
    }

    public Dao<WeightStandardNew, Integer> getWeightStandardDao() throws SQLException {
        if (weightStandardDao == null) {
            weightStandardDao = getDao(WeightStandardNew.class);
        }
        return weightStandardDao;
    }

    public void openDatabase(Context context) {
        // StaticDbHelpers supplies the SQLiteDatabase for dbFileName, and the previous connection
        // source is dropped.
        StaticDbHelpers stcHpr = StaticDbHelpers.getInstance(context);
        sqliteDatabase = stcHpr.openDatabase(dbFileName);
        if (connectionSource != null) {
            connectionSource = null;
        }
        // All DAOs created after this point run on this new AndroidConnectionSource.
        this.connectionSource = new AndroidConnectionSource(sqliteDatabase);
    }

}
