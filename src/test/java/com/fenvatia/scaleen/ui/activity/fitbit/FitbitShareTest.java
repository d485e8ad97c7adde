/*
 * Tests the Fitbit link from SettingActivity against a FitbitWebApi running locally. Its base URL
 * is published through the LocalServerRedirect.FITBIT_PROPERTY system property for the whole
 * class. Before each test a user is saved locally and made current, and FitbitPrefs is cleared.
 * After each test the user is dropped and RetrofitApiManager's static instance is reset by
 * reflection. switchOn taps the switch, takes the browser intent the settings screen started, and
 * uses FitbitSignIn.follow to turn it into the intent that starts FitbitOauthActivity. The
 * server's grant flag decides whether that sign-in succeeds.
 */
package com.fenvatia.scaleen.ui.activity.fitbit;

import com.fenvatia.scaleen.AppDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import appdata.AppDataManager;

import com.fenvatia.scale.common.RetrofitApiManager;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.CommonUtils;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.db.FitbitPrefs;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.activity.setting.SettingActivity;
import com.fitbit.standin.FitbitSignIn;
import com.fitbit.standin.FitbitWebApi;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The settings' Fitbit switch opens Fitbit's sign-in (the FitbitWebApi stand-in, through the
 * FitbitSignIn browser), whose redirect FitbitOauthActivity takes; weighings saved afterwards go
 * to Fitbit through FitbitManager. A refused sign-in leaves the switch off.
 */
@RunWith(RobolectricTestRunner.class)
public class FitbitShareTest {
    private static final int USER_ID = 73001;
    private static FitbitWebApi fitbit;

    private Application app;

    @BeforeClass
    public static void startFitbit() throws Exception {
        fitbit = new FitbitWebApi();
        // Set once before any activity runs, so code reading the property sees this server for the
        // whole class. stopFitbit clears it so later classes do not inherit it.
        System.setProperty(LocalServerRedirect.FITBIT_PROPERTY, fitbit.baseUrl());
    }

    @AfterClass
    public static void stopFitbit() {
        System.clearProperty(LocalServerRedirect.FITBIT_PROPERTY);
        fitbit.stop();
    }

    @Before
    public void signedIn() {
        app = RuntimeEnvironment.getApplication();
        // Reset to true each time because refusedSignInLeavesTheSwitchOff turns grants off on the
        // shared static server.
        fitbit.setUserGrants(true);
        FitbitPrefs.getPrefs().edit().clear().commit(); // kept by the class across tests
        UserBase user = new UserBase();
        user.setUserId(USER_ID);
        user.setRealName("Ann");
        user.setHeight(168);
        user.setSex((short) 2);
        // Stored both locally and as the signed-in account under USER_ID.
        // FitbitPrefs.getOpenFitbit and the weighing below use the same id.
        new UserAccountService().saveUserLocally(user);
        AppDataManager.getInstance().getUserStore().saveCurrentUser(USER_ID, 0, "ann@mail.example", "Ann", 1);
        UserInfoManager.getInstance().setCurrentUser(user);
    }

    /**
     * Signs out and drops the Retrofit instance, which keeps the HTTP client of the application
     * that first asked for it: the next test's application starts as a new process would.
     */
    @After
    public void signedOut() throws Exception {
        UserInfoManager.getInstance().setCurrentUser(null);
        Field instance = RetrofitApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Turns the switch on and lets the browser take the sign-in intent back to the app. */
    private ActivityController<SettingActivity> switchOn() throws Exception {
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        Switch fitbitSwitch = settings.get().findViewById(R.id.setting_fitbit_switch);
        // Guards the precondition: the prefs were just cleared, so the switch must start unchecked
        // for the tap to turn it on.
        assertFalse(fitbitSwitch.isChecked());
        AppDriver.tap(fitbitSwitch);
        // getNextStartedActivity returns the intent Robolectric recorded instead of launching it;
        // null means the tap opened no sign-in page.
        Intent browser = shadowOf(settings.get()).getNextStartedActivity();
        assertNotNull("no sign-in page opened", browser);
        // follow runs the sign-in against the server and returns the redirect intent. setup() then
        // runs FitbitOauthActivity's lifecycle on it, so the redirect is handled before switchOn
        // returns.
        Robolectric.buildActivity(FitbitOauthActivity.class, FitbitSignIn.follow(browser, fitbit)).setup();
        return settings;
    }

    @Test
    public void switchSignsInAndSavedWeighingsGoToFitbit() throws Exception {
        switchOn();
        assertEquals(1, FitbitPrefs.getOpenFitbit(USER_ID));
        assertTrue(CommonUtils.isValid(FitbitPrefs.getAccessToken()));

        WeightInfo weighing = new WeightInfo();
        weighing.setUserId(USER_ID);
        weighing.setWeight(70.5f);
        weighing.setFat(22.5f);
        // Two hours back (7,200,000 ms), so the weighing has a past time stamp; its yyyy-MM-dd
        // form is the date Fitbit must record.
        Date time = new Date(System.currentTimeMillis() - 7_200_000L);
        weighing.setCreateTime(time);
        List<WeightInfo> batch = new ArrayList<>();
        batch.add(weighing);
        new OfflineWeightModel(app).saveBatchWeight(new ArrayList<>(batch), USER_ID);

        String fitbitUser = FitbitPrefs.getUserId();
        // The upload is asynchronous. The loop idles the main looper and sleeps 20 ms per pass,
        // for up to 10 s, until the fat log has an entry. The weight log is then read once.
        long end = System.currentTimeMillis() + 10_000;
        while (fitbit.fatLog(fitbitUser).isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<Map<String, Object>> weights = fitbit.weightLog(fitbitUser);
        assertEquals(1, weights.size());
        // Sent in pounds for en_US (155.4 lb), kept by Fitbit in kilograms.
        assertEquals(70.5f, (Float) weights.get(0).get("weight"), 0.05f);
        // Locale.US fixes the formatting, so the expected date does not depend on the JVM's
        // default locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(time), weights.get(0).get("date"));
        assertEquals(22.5f, (Float) fitbit.fatLog(fitbitUser).get(0).get("fat"), 0.001f);
    }

    @Test
    public void refusedSignInLeavesTheSwitchOff() throws Exception {
        fitbit.setUserGrants(false);
        ActivityController<SettingActivity> settings = switchOn();
        assertFalse(CommonUtils.isValid(FitbitPrefs.getAccessToken()));

        // Pausing and resuming makes the screen read its state again, so the switch shows what was
        // stored, not just what the tap did to the widget.
        settings.pause().resume();
        assertFalse(((Switch) settings.get().findViewById(R.id.setting_fitbit_switch)).isChecked());
        assertEquals(0, FitbitPrefs.getOpenFitbit(USER_ID));
    }
}
