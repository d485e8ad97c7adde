/*
 * Exercises the Samsung Health link: granting permission from the settings row, writing a saved
 * weighing to the health store, and answering tile requests first with the weight and then with
 * the body fat; a refused permission is checked too. setUp makes Samsung Health look installed on
 * a samsung-branded device, and it clears SamsungHealthApp's recorded state. It signs in user
 * 1001, then pushes a plain Activity onto ActivityStack. Tile requests and taps reach the app as
 * started-service intents, which the test takes from the shadow application and runs by hand.
 */
package com.fenvatia.scaleen.logic.shealth;

import com.fenvatia.scaleen.AppDriver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import appdata.AppDataManager;

import org.robolectric.RuntimeEnvironment;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.fenvatia.scaleen.logic.weight.OfflineWeightModel;
import com.fenvatia.scaleen.service.UserAccountService;
import com.fenvatia.scaleen.ui.activity.setting.SettingActivity;
import com.samsung.android.sdk.SamsungHealthApp;
import com.samsung.android.sdk.shealth.PluginService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The settings' Samsung Health row asks for the permission (the SamsungHealthApp stand-in, whose
 * user grants it); a weighing saved afterwards goes into Samsung Health through
 * SHealthRequestManager, and comes back on the app's Samsung Health tile, which the app's tracker
 * provider and FenvatiaTrackerService build from it; a refused permission leaves sharing off.
 */
@RunWith(RobolectricTestRunner.class)
public class SHealthSyncTest {
    /**
     * Tracker and tile ids used both to send tile events and to read the tile back.
     */
    private static final String TRACKER = "com.fenvatia.scaleen.tracker.weight";
    private static final String TILE = "fenvatia";
    private static final int USER_ID = 1001;

    private Activity screen;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo samsungHealth = new PackageInfo();
        samsungHealth.packageName = SamsungHealthApp.PACKAGE_NAME;
        // Installing a package under this name makes the package manager report Samsung Health as
        // present.
        shadowOf(app.getPackageManager()).installPackage(samsungHealth);
        ShadowBuild.setBrand("samsung");
        // SamsungHealthApp keeps static state, so it is reset both here and in tearDown.
        SamsungHealthApp.reset();
        UserBase user = new UserBase();
        user.setId(1);
        user.setUserId(USER_ID);
        user.setHeight(170);
        // The user is saved in the account service, the user store and UserInfoManager, so a
        // lookup through any of them finds user 1001.
        new UserAccountService().saveUserLocally(user);
        AppDataManager.getInstance().getUserStore().saveCurrentUser(USER_ID, 0, "ann@mail.example", "Ann", 1);
        UserInfoManager.getInstance().setCurrentUser(user);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // This activity is passed to the tracker events below and popped again in tearDown.
        ActivityStack.getInstance().push(screen);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().pop(screen);
        SamsungHealthApp.reset();
        // Clearing the current user keeps it from leaking into later tests.
        UserInfoManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void settingsRowGrantsAndSavedWeighingIsStoredAndShownOnTheTile() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.setting_shealth);
        assertEquals(View.VISIBLE, row.getVisibility());
        AppDriver.tap(row);
        // The permission answer arrives through posted main-thread work, so the looper is idled
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SHealthDataController.hasPermission());

        WeightInfo weight = new WeightInfo();
        weight.setUserId(USER_ID);
        weight.setWeight(70.5f);
        weight.setFat(22.5f);
        // A fixed create time lets start_time be compared exactly below.
        weight.setCreateTime(new Date(1_700_000_000_000L));
        new OfflineWeightModel(RuntimeEnvironment.getApplication())
                .saveBatchWeight(new ArrayList<>(Collections.singletonList(weight)), USER_ID);
        shadowOf(Looper.getMainLooper()).idle();

        List<ContentValues> stored = SamsungHealthApp.read("com.samsung.health.weight");
        assertEquals(1, stored.size());
        assertEquals(70.5f, stored.get(0).getAsFloat("weight"), 0.001f);
        assertEquals(22.5f, stored.get(0).getAsFloat("body_fat"), 0.001f);
        // start_time equals the weighing's createTime in milliseconds.
        assertEquals(1_700_000_000_000L, (long) stored.get(0).getAsLong("start_time"));

        // Samsung Health asks the app's tracker provider for its tile: it shows the weight.
        SamsungHealthApp.sendTrackerEvent(screen, "TILE_REQUESTED", TRACKER, TILE);
        // The tile event leaves an intent among the application's started services, and running
        // PluginService with it is what builds the tile.
        Robolectric.buildService(PluginService.class, nextStartedService()).create().startCommand(0, 1);
        Bundle tile = SamsungHealthApp.getTile(TRACKER, TILE);
        assertEquals("70.5", tile.getString("content_value"));
        assertEquals("kg", tile.getString("content_unit"));

        // Its button starts FenvatiaTrackerService, which switches the tile to the body fat.
        SamsungHealthApp.tapTile(screen, TRACKER, TILE, 0);
        // The tap leaves a second intent; onHandleIntent is called directly instead of waiting for
        // the service's own worker thread.
        Intent refresh = nextStartedService();
        Robolectric.buildIntentService(FenvatiaTrackerService.class, refresh).create().get().onHandleIntent(refresh);
        tile = SamsungHealthApp.getTile(TRACKER, TILE);
        assertEquals("22.5", tile.getString("content_value"));
        assertEquals("%", tile.getString("content_unit"));
    }

    private static Intent nextStartedService() {
        // Removes and returns the oldest start-service intent the application recorded, or null
        // when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void refusedPermissionLeavesSharingOff() {
        SamsungHealthApp.setUserGrants(false);

        // Driven directly rather than through the settings row, with the user set up to refuse.
        SHealthRequestManager.requestPermission(3, Collections.<WeightInfo>emptyList());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SHealthDataController.hasPermission());
        assertTrue(SamsungHealthApp.read("com.samsung.health.weight").isEmpty());
    }
}
