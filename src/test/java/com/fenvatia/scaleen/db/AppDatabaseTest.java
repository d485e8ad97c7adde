package com.fenvatia.scaleen.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.fenvatia.scale.common.RetrofitApiManager;
import com.fenvatia.scale.logic.db.DbManager;
import com.fenvatia.scaleen.logic.bean.UseageAlertBean;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.bean.WifiWeightInfo;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.service.WeightBaseService;
import com.fenvatia.scaleen.ui.rope.bean.RopeDetailDao;
import com.fenvatia.scaleen.ui.rope.bean.RopeRowDetailBean;
import com.j256.ormlite.dao.DaoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.List;

/**
 * The app's database (FENVATIA107.db) as its own helpers create, fill, read and upgrade it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private static final int MEMBER_ID = 52001;

    private Application app;

    /**
     * The helpers are process-wide singletons; each test starts as a new process would, with the
     * application's own first call (DatabaseHelper.getInstance in MainApplication.onCreate).
     */
    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        endProcess();
        app.deleteDatabase("FENVATIA107.db");
    }

    /** Closes the helper and forgets the singletons, as when the process ends. */
    private void endProcess() throws Exception {
        com.fenvatia.scale.common.DatabaseHelper.getInstance(app).close();
        for (Class<?> c : new Class<?>[]{com.fenvatia.scale.common.DatabaseHelper.class, DatabaseHelper.class, DbManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        DaoManager.clearCache();
    }

    private static UserBase member() {
        UserBase user = new UserBase();
        user.setUserId(MEMBER_ID);
        user.setPUId(52000);
        user.setRealName("Ann");
        user.setSex((short) 2);
        user.setHeight(165);
        user.setBirthday(19900101);
        return user;
    }

    private static WeightInfo weighing(float kg, long time) {
        WeightInfo w = new WeightInfo();
        w.setUserId(MEMBER_ID);
        w.setWeight(kg);
        w.setFat(24.5f);
        w.setBmi(22.8f);
        w.setCreateTime(new Date(time));
        return w;
    }

    /** Runs the DB thread's callbacks (posted to the main looper) until the day's chart is there. */
    private WeightChart awaitChart(WeightBaseService service, float kg) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            WeightChart chart = service.getLatestWeightChart(MEMBER_ID);
            if (chart != null && Math.abs(chart.getWeight() - kg) < 0.001f) {
                return chart;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void memberAndWeightAreStoredAndReadBack() throws Exception {
        DatabaseHelper.getInstance(app);
        UserAccountService users = new UserAccountService();
        assertEquals(true, users.saveUserLocally(member()));
        assertEquals("Ann", users.getUser(MEMBER_ID).getRealName());

        long time = System.currentTimeMillis() - 3_600_000L;
        new OfflineWeightModel(app).saveWeightInfo(weighing(61.4f, time), false);
        WeightBaseService weights = new WeightBaseService(app);
        WeightChart chart = awaitChart(weights, 61.4f);

        assertNotNull("no day chart for the weighing", chart);
        WeightInfo back = weights.getLatestWeightInfo(MEMBER_ID);
        assertEquals(61.4f, back.getWeight(), 0.001f);
        assertEquals(24.5f, back.getFat(), 0.001f);
        assertEquals(time / 1000, back.getCreateTime().getTime() / 1000);
        assertEquals(false, weights.isWeightRecordMissing(MEMBER_ID, 0f));
    }

    @Test
    public void ropeRowGoesThroughTheDaoProxy() {
        DatabaseHelper.getInstance(app);
        RopeDetailDao dao = RetrofitApiManager.getInstance().createFromContext(app, RopeDetailDao.class);
        RopeRowDetailBean row = new RopeRowDetailBean();
        row.setUserId(MEMBER_ID);
        row.setStartTime(1_700_000_000);
        row.setCount(321);

        assertEquals(true, dao.insert(row).blockingFirst());
        List<RopeRowDetailBean> rows = dao.queryByStartTime(MEMBER_ID, 1_700_000_000).blockingFirst();
        assertEquals(1, rows.size());
        assertEquals(321, rows.get(0).getCount());
    }

    /**
     * A database of the oldest version the migrations name (20160307: no skeletal-muscle, time
     * stamp, height or age columns, no reminder, scale, Wi-Fi, fitness or rope tables) is
     * brought to the current version: weighings and charts keep their rows and can be read
     * with the new columns; the user table is rebuilt (RopeRowDbUpgrade drops its rows).
     */
    @Test
    public void oldestVersionIsUpgradedInOrder() throws Exception {
        // The current tables with a weighing in them, less what the migrations add.
        DatabaseHelper.getInstance(app);
        SQLiteDatabase db = com.fenvatia.scale.common.DatabaseHelper.getInstance(app).getWritableDatabase();
        new OfflineWeightModel(app).saveWeightInfo(weighing(80.2f, System.currentTimeMillis() - 60_000L), false);
        assertNotNull(awaitChart(new WeightBaseService(app), 80.2f));
        for (String column : new String[]{"c_25", "c_26", "c_33", "c_34"}) {
            db.execSQL("ALTER TABLE table_11 DROP COLUMN " + column);
        }
        for (String column : new String[]{"c_31", "c_32", "c_33", "c_34"}) {
            db.execSQL("ALTER TABLE table_12 DROP COLUMN " + column);
        }
        for (String table : new String[]{"table_17", "table_18", "table_20", "table_21", "table_44"}) {
            db.execSQL("DROP TABLE " + table);
        }
        db.execSQL("DROP TABLE table_03");
        db.execSQL("CREATE TABLE table_03 (id INTEGER PRIMARY KEY AUTOINCREMENT, c_02 INTEGER, `c-03` TEXT)");
        db.execSQL("INSERT INTO table_03 (c_02, `c-03`) VALUES (" + MEMBER_ID + ", 'Ann')");
        db.setVersion(20160307);
        endProcess();

        // The app starts again: its helper opens the old database and upgrades it.
        DatabaseHelper.getInstance(app);
        WeightBaseService weights = new WeightBaseService(app);
        WeightInfo kept = weights.getLatestWeightInfo(MEMBER_ID);
        assertNotNull("weighing lost or unreadable after the upgrade", kept);
        assertEquals(80.2f, kept.getWeight(), 0.001f);
        assertEquals(80.2f, weights.getLatestWeightChart(MEMBER_ID).getWeight(), 0.001f);
        SQLiteDatabase upgraded = com.fenvatia.scale.common.DatabaseHelper.getInstance(app).getReadableDatabase();
        assertEquals(20220616, upgraded.getVersion());
        assertNull(new UserAccountService().getUser(MEMBER_ID));
        assertEquals(true, new UserAccountService().saveUserLocally(member()));
        assertEquals(165, new UserAccountService().getUser(MEMBER_ID).getHeight());
    }

    /** An upgrade whose column an earlier, partial upgrade already added keeps the Wi-Fi weighing table. */
    @Test
    public void wifiWeighingTableOutlivesAColumnAlreadyAdded() throws Exception {
        DatabaseHelper.getInstance(app);
        com.fenvatia.scale.common.DatabaseHelper.getInstance(app).getWritableDatabase().setVersion(20170605);
        endProcess();

        assertEquals(0, DatabaseHelper.getInstance(app).getDao(WifiWeightInfo.class).countOf());
    }

    /** An oldest-version upgrade whose user column an earlier, partial upgrade already added still makes the alert table. */
    @Test
    public void alertTableIsMadeWhenAUserColumnIsAlreadyThere() throws Exception {
        DatabaseHelper.getInstance(app);
        SQLiteDatabase db = com.fenvatia.scale.common.DatabaseHelper.getInstance(app).getWritableDatabase();
        db.execSQL("DROP TABLE table_17");
        db.setVersion(20160307);
        endProcess();

        assertEquals(0, DatabaseHelper.getInstance(app).getDao(UseageAlertBean.class).countOf());
    }

    /** A version that no migration names is not patched: the tables are dropped and made anew. */
    @Test
    public void unknownVersionIsRebuilt() throws Exception {
        DatabaseHelper.getInstance(app);
        new OfflineWeightModel(app).saveWeightInfo(weighing(75f, System.currentTimeMillis() - 60_000L), false);
        assertNotNull(awaitChart(new WeightBaseService(app), 75f));
        com.fenvatia.scale.common.DatabaseHelper.getInstance(app).getWritableDatabase().setVersion(20190101);
        endProcess();

        DatabaseHelper.getInstance(app);
        WeightBaseService weights = new WeightBaseService(app);
        assertNull(weights.getLatestWeightInfo(MEMBER_ID));
        new OfflineWeightModel(app).saveWeightInfo(weighing(74f, System.currentTimeMillis() - 30_000L), false);
        assertNotNull(awaitChart(weights, 74f));
    }
}
