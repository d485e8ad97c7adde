package com.fenvatia.scaleen.logic.shealth;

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

import org.robolectric.RuntimeEnvironment;

import com.fenvatia.scale.ui.ActivityStack;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightInfo;
import com.samsung.android.sdk.SamsungHealthApp;
import com.samsung.android.sdk.shealth.PluginService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A weight the app shares goes into Samsung Health (the SamsungHealthApp stand-in) through
 * SHealthRequestManager, and comes back on the app's Samsung Health tile, which the app's tracker
 * provider and FenvatiaTrackerService build from it; a refused permission leaves sharing off.
 */
@RunWith(RobolectricTestRunner.class)
public class SHealthSyncTest {
    private static final String TRACKER = "com.fenvatia.scaleen.tracker.weight";
    private static final String TILE = "fenvatia";

    private Activity screen;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo samsungHealth = new PackageInfo();
        samsungHealth.packageName = SamsungHealthApp.PACKAGE_NAME;
        shadowOf(app.getPackageManager()).installPackage(samsungHealth);
        ShadowBuild.setBrand("samsung");
        SamsungHealthApp.reset();
        UserBase user = new UserBase();
        user.setId(1);
        user.setUserId(1001);
        user.setHeight(170);
        UserInfoManager.getInstance().setCurrentUser(user);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityStack.getInstance().push(screen);
    }

    @After
    public void tearDown() {
        ActivityStack.getInstance().pop(screen);
        SamsungHealthApp.reset();
        UserInfoManager.getInstance().setCurrentUser(null);
    }

    @Test
    public void sharedWeightIsStoredAndShownOnTheTile() {
        WeightInfo weight = new WeightInfo();
        weight.setWeight(70.5f);
        weight.setFat(22.5f);
        weight.setCreateTime(new Date(1_700_000_000_000L));

        SHealthRequestManager.requestPermission(1, Collections.singletonList(weight));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SHealthDataController.hasPermission());
        List<ContentValues> stored = SamsungHealthApp.read("com.samsung.health.weight");
        assertEquals(1, stored.size());
        assertEquals(70.5f, stored.get(0).getAsFloat("weight"), 0.001f);
        assertEquals(22.5f, stored.get(0).getAsFloat("body_fat"), 0.001f);
        assertEquals(1_700_000_000_000L, (long) stored.get(0).getAsLong("start_time"));

        // Samsung Health asks the app's tracker provider for its tile: it shows the weight.
        SamsungHealthApp.sendTrackerEvent(screen, "TILE_REQUESTED", TRACKER, TILE);
        Robolectric.buildService(PluginService.class, nextStartedService()).create().startCommand(0, 1);
        Bundle tile = SamsungHealthApp.getTile(TRACKER, TILE);
        assertEquals("70.5", tile.getString("content_value"));
        assertEquals("kg", tile.getString("content_unit"));

        // Its button starts FenvatiaTrackerService, which switches the tile to the body fat.
        SamsungHealthApp.tapTile(screen, TRACKER, TILE, 0);
        Intent refresh = nextStartedService();
        Robolectric.buildIntentService(FenvatiaTrackerService.class, refresh).create().get().onHandleIntent(refresh);
        tile = SamsungHealthApp.getTile(TRACKER, TILE);
        assertEquals("22.5", tile.getString("content_value"));
        assertEquals("%", tile.getString("content_unit"));
    }

    private static Intent nextStartedService() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    @Test
    public void refusedPermissionLeavesSharingOff() {
        SamsungHealthApp.setUserGrants(false);

        SHealthRequestManager.requestPermission(3, Collections.<WeightInfo>emptyList());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(SHealthDataController.hasPermission());
        assertTrue(SamsungHealthApp.read("com.samsung.health.weight").isEmpty());
    }
}
