/*
 * Drives Google Fit sync end to end under Robolectric, using the real GoogleApiClient and an
 * in-process GoogleFitApp store whose consent answer the test controls. Each test starts with no
 * GoogleFitManager singleton and a cleared GoogleFitApp, and the same user is written to the local
 * table, the app-data store and UserInfoManager. The first test turns sync on through the settings
 * switch, saves a weighing, waits for its points to land, and reads aggregates back through
 * HistoryApi on a worker thread. The second test refuses consent during a sync and checks that the
 * stored Google Fit flag falls back to 0. settle polls the main looper while background connection
 * and upload threads run.
 */
package com.fenvatia.scaleen.logic.googlefit;

import com.fenvatia.scaleen.AppDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import appdata.AppDataManager;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.activity.setting.SettingActivity;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.GoogleFitApp;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataReadResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The settings' Google Fit switch connects the app (the real GoogleApiClient, with the Fitness
 * and GoogleFitApp stand-ins, whose user grants consent); a weighing saved afterwards goes to
 * Google Fit through GoogleFitManager, and the app's own read request gives it back. A refused
 * consent turns the app's Google Fit switch off.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitSyncTest {
    /**
     * This id keys the stored Google Fit flag read through FitbitPrefs and the user that gets
     * saved.
     */
    private static final int USER_ID = 1001;

    private FragmentActivity screen;
    private GoogleFitManager manager;

    @Before
    public void setUp() throws Exception {
        // The manager is dropped before and after each test, so a manager holding an earlier
        // test's context and user is never reused.
        dropManager();
        GoogleFitApp.reset();
        UserBase user = new UserBase();
        user.setId(1);
        user.setUserId(USER_ID);
        user.setHeight(170);
        new UserAccountService().saveUserLocally(user);
        AppDataManager.getInstance().getUserStore().saveCurrentUser(USER_ID, 0, "ann@mail.example", "Ann", 1);
        UserInfoManager.getInstance().setCurrentUser(user);
    }

    @After
    public void tearDown() throws Exception {
        // resetClient runs only when a test assigned manager.
        if (manager != null) {
            manager.resetClient();
        }
        if (screen != null) {
            // Only the refusal test pushes a screen onto ActivityStack, and this pops it.
            ActivityStack.getInstance().pop(screen);
        }
        dropManager();
        GoogleFitApp.reset();
        UserInfoManager.getInstance().setCurrentUser(null);
    }

    /** The app keeps one GoogleFitManager (with its user and context) per process: a test starts a new one. */
    private static void dropManager() throws Exception {
        java.lang.reflect.Field instance = GoogleFitManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Lets the client's connection and the upload task (background threads) finish. */
    private void settle(int points) throws InterruptedException {
        // The loop returns once the stored weight plus body-fat points reach the requested count.
        // With 0 it also waits until the client stops connecting; settle(2), for example, expects
        // one weight point and one fat point. On timeout it falls through without failing, and the
        // assertions that follow report the problem.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (GoogleFitApp.read(DataType.TYPE_WEIGHT, 0, Long.MAX_VALUE).size()
                    + GoogleFitApp.read(DataType.TYPE_BODY_FAT_PERCENTAGE, 0, Long.MAX_VALUE).size() >= points
                    && (points > 0 || !manager.getClient().isConnecting())) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /**
     * The method collects FIELD_AVERAGE from every point in every bucket and requires exactly one.
     * A single weighing therefore yields one aggregate whose average equals the saved value.
     */
    private static float average(DataReadResult result) {
        List<Float> averages = new ArrayList<>();
        for (Bucket bucket : result.getBuckets()) {
            for (DataSet set : bucket.getDataSets()) {
                for (DataPoint point : set.getDataPoints()) {
                    averages.add(point.getValue(Field.FIELD_AVERAGE).asFloat());
                }
            }
        }
        assertEquals(1, averages.size());
        return averages.get(0);
    }

    @Test
    public void settingsSwitchConnectsAndSavedWeighingIsReadBack() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch googleFit = settings.findViewById(R.id.setting_google_fit_switch);
        assertFalse(googleFit.isChecked());
        AppDriver.tap(googleFit);
        // getInstance returns the process-wide manager, which is the same one the switch works
        // with if the tap already created it.
        manager = GoogleFitManager.getInstance(settings);
        settle(0);
        assertTrue(googleFit.isChecked());
        // Turning the switch on stores 1 under USER_ID.
        assertEquals(1, FitbitPrefs.getOpenGoogleFit(USER_ID));

        WeightInfo weight = new WeightInfo();
        weight.setUserId(USER_ID);
        weight.setWeight(70.5f);
        weight.setFat(22.5f);
        weight.setCreateTime(new java.util.Date(System.currentTimeMillis() - 3_600_000L));
        // The weighing goes through saveBatchWeight, and the sync to Google Fit has to follow from
        // that save.
        new OfflineWeightModel(RuntimeEnvironment.getApplication())
                .saveBatchWeight(new ArrayList<>(Collections.singletonList(weight)), USER_ID);
        settle(2);

        final DataReadResult[] read = new DataReadResult[2];
        // The reads run on their own thread because Play services' PendingResult.await is not
        // allowed on the main thread. join blocks until both reads finish.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read[0] = Fitness.HistoryApi.readData(manager.getClient(),
                        manager.buildReadRequest(DataType.TYPE_WEIGHT, DataType.AGGREGATE_WEIGHT_SUMMARY))
                        .await(1, TimeUnit.MINUTES);
                read[1] = Fitness.HistoryApi.readData(manager.getClient(), manager.buildReadRequest(
                        DataType.TYPE_BODY_FAT_PERCENTAGE, DataType.AGGREGATE_BODY_FAT_PERCENTAGE_SUMMARY))
                        .await(1, TimeUnit.MINUTES);
            }
        });
        reader.start();
        reader.join();
        assertEquals(70.5f, average(read[0]), 0.001f);
        assertEquals(22.5f, average(read[1]), 0.001f);
    }

    @Test
    public void refusedConsentTurnsTheSwitchOff() throws Exception {
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityStack.getInstance().push(screen);
        // This manager is built directly, not through getInstance, and resetClient gives it a new
        // client tied to this screen.
        manager = new GoogleFitManager(screen);
        manager.resetClient();
        // setOpenGoogleFit takes the value first and then the user id.
        FitbitPrefs.setOpenGoogleFit(1, USER_ID);
        GoogleFitApp.setUserGrants(false);
        WeightInfo weight = new WeightInfo();
        weight.setWeight(70.5f);
        weight.setCreateTime(new java.util.Date());

        manager.syncDataToGoogleFit(Collections.singletonList(weight));
        settle(0);

        // Refusing consent writes 0 back for USER_ID, and no weight point reaches the store.
        assertEquals(0, FitbitPrefs.getOpenGoogleFit(USER_ID));
        assertTrue(GoogleFitApp.read(DataType.TYPE_WEIGHT, 0, Long.MAX_VALUE).isEmpty());
    }
}
