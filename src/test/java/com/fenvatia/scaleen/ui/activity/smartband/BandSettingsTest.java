/*
 * Drives the smart band screens, with a StubBand as the device over Bluetooth LE and the AppDriver
 * server holding the account. Each test gets a fresh WristBandDevice singleton and a new
 * AppDriver. openBand signs in with a band, starts ScaleSettingActivity and taps the first device
 * row. When asked, it makes the band advertise so the settings screen connects. Tests then enter a
 * sub-screen, change a value, tap rightText to save and idle. Finally they read the result from
 * the band and the server. bandAway powers a connected band off and closes every activity, so the
 * next test starts with no link.
 */
package com.fenvatia.scaleen.ui.activity.smartband;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.AlertNumberScroller;
import com.fenvatia.scaleen.component.CustomerSwitchButton;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandAlertAcitivityNew;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SelectedExerciseActivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandSettingAcitivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandTimeSystemAcitivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandUpdateFirmwareActivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.alarm.SmartBandAlarmAcitivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.alarm.SmartBandEditAlarmActivity;
import com.fenvatia.scaleen.ui.activity.wristbandreport.step.StepGoalActivity;
import com.fenvatia.scaleen.ui.scale.setting.ScaleSettingActivity;
import com.fenvatia.stub.ble.StubBand;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The band settings, opened from the device list: the band connects from the screen; an alarm
 * added in the alarm screens is saved on the server and written into a slot of the band, and
 * switching it off clears the slot and tells the server; a time system chosen reaches the band,
 * and so does a step goal, which its screen shows again; an exercise row slid open is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {

    private static final String MAC = "C0:33:44:55:66:77";

    private AppDriver app;
    private StubBand band;

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * The band's GATT client is one per process and keeps the Bluetooth adapter of the application
     * it was made in; each test's application has its own.
     */
    @Before
    public void freshBandClient() throws Exception {
        Field instance = WristBandDevice.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Prepared before the AppDriver is made, so the application the test runs in is set up for
        // Bluetooth LE from the first screen on.
        AppDriver.bluetoothLePhone();
        app = new AppDriver();
    }

    @After
    public void bandAway() {
        // The link outlives the application between tests; the band goes out of reach.
        if (band != null && band.isConnected()) {
            band.powerOff();
            // The 1 s idle after power-off lets the app take in the disconnect before closeAll
            // tears the screens down.
            app.idle(1000);
        }
        app.closeAll();
    }

    /** Signs in with a band and opens it from the device list, with the band in reach or not. */
    private Activity openBand(String email, boolean inReach) {
        try {
            BandTestAccount.signInWithBand(email, MAC);
        } catch (Exception e) {
            // Wrapped as unchecked, so openBand needs no throws clause and tests can call it
            // inline.
            throw new IllegalStateException(e);
        }
        // Made with the same MAC the account was signed in with; until advertise is called it is
        // out of reach.
        band = new StubBand(RuntimeEnvironment.getApplication(), MAC);
        Activity devices = app.start(new Intent(RuntimeEnvironment.getApplication(), ScaleSettingActivity.class));
        app.idle(1000);
        RecyclerView list = devices.findViewById(R.id.device_recycle);
        // Row 0 is taken as the band; the instanceof check below fails if the tap opens some other
        // screen.
        app.click(list.findViewHolderForAdapterPosition(0).itemView);
        Activity settings = app.follow(1000);
        assertTrue(settings instanceof SmartBandSettingAcitivity);
        if (inReach) {
            band.advertise();
            // Advertising and then idling 3 s lets the open screen find and connect the band;
            // tests that pass true first assert the connected state.
            app.idle(3000);
        }
        return settings;
    }

    private static String connState(Activity settings) {
        return ((TextView) settings.findViewById(R.id.my_device_connstate)).getText().toString();
    }

    @Test
    public void theBandConnectsFromItsSettingsScreen() throws Exception {
        Activity settings = openBand("erik@mail.example", false);
        // The search the device list started ends without the band; it comes in reach.
        app.idle(11000);
        // While no band is linked, the band list row is shown and is the way to search again; once
        // connected it must be GONE, as checked below.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.id_band_list_layout).getVisibility());
        app.click(R.id.id_band_list_layout);
        band.advertise();
        app.idle(3000);
        assertEquals(settings.getString(R.string.connected), connState(settings));
        assertEquals(View.GONE, settings.findViewById(R.id.id_band_list_layout).getVisibility());

        // Its firmware screen shows the version the band runs.
        app.idle(6000);
        app.click(R.id.band_upgrade_layout);
        Activity firmware = app.follow(1000);
        assertTrue(firmware instanceof SmartBandUpdateFirmwareActivity);
        app.idle(1000);
        // The expected text is the current_ver string, a space, then the version the connected
        // band reports.
        assertEquals(firmware.getString(R.string.current_ver) + " 1.2.5",
                ((TextView) firmware.findViewById(R.id.my_device_ver)).getText().toString());
    }

    @Test
    public void anAlarmSetInTheBandSettingsReachesTheBand() throws Exception {
        Activity settings = openBand("dora@mail.example", true);
        assertEquals(settings.getString(R.string.connected), connState(settings));
        app.click(R.id.band_alarm_layout);
        Activity alarms = app.follow(1000);
        assertTrue(alarms instanceof SmartBandAlarmAcitivity);

        RecyclerView list = alarms.findViewById(R.id.band_alarm_recyclerview);
        app.click(list.findViewHolderForAdapterPosition(0).itemView);
        Activity editor = app.follow(1000);
        assertTrue(editor instanceof SmartBandEditAlarmActivity);
        ((AlertNumberScroller) editor.findViewById(R.id.band_alarm_hour)).setCurrentPosition(7);
        ((AlertNumberScroller) editor.findViewById(R.id.band_alarm_minute)).setCurrentPosition(30);
        app.click(R.id.rightText);
        app.idle(2000);

        List<JSONObject> saved = AppDriver.server.bandAlarms("dora@mail.example");
        assertEquals(1, saved.size());
        assertEquals("07:30", saved.get(0).getString("time"));
        // Slot 0, on, 07:30, Monday to Friday (the default cycle 0111110, Sunday first).
        assertArrayEquals(new int[]{1, 7, 30, 0b0111110}, band.getAlarm(0));

        // The alarms screen is on top again once the editor finished, so its row 0 now holds the
        // saved alarm. Tapping that row's switch turns the alarm off.
        app.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.band_alarm_item_switch));
        app.idle(2000);
        assertNull(band.getAlarm(0));
        // Switching off keeps the server entry but changes its status to 2, while the band slot is
        // emptied.
        assertEquals(2, AppDriver.server.bandAlarms("dora@mail.example").get(0).getIntValue("status"));
    }

    @Test
    public void aTimeSystemChosenInTheBandSettingsReachesTheBand() throws Exception {
        Activity settings = openBand("fred@mail.example", true);
        // The band starts in 24-hour mode, so choosing 12 is a real change that must be written to
        // it.
        assertEquals(24, band.getHours());
        app.click(R.id.band_time_layout);
        assertTrue(app.follow(1000) instanceof SmartBandTimeSystemAcitivity);
        app.click(R.id.band_time_12_choiceitem);
        // rightText saves the choice; the 2 s idle lets the write reach the band before its hours
        // are read.
        app.click(R.id.rightText);
        app.idle(2000);

        assertEquals(12, band.getHours());
        // The settings screen underneath must show the timesystem_12 text once the choice is
        // saved.
        assertEquals(settings.getString(R.string.timesystem_12),
                ((TextView) settings.findViewById(R.id.band_time_detail_tv)).getText().toString());
    }

    @Test
    public void aSavedStepGoalIsShownAgainAndReachesTheBand() throws Exception {
        Activity settings = openBand("gina@mail.example", true);
        // Opened directly through StepGoalActivity.toActivity from the settings screen rather than
        // by a tap.
        StepGoalActivity.toActivity(settings, 0);
        Activity goal = app.follow(1000);
        ((EditText) goal.findViewById(R.id.et_edit_steps_value)).setText("8750");
        ((EditText) goal.findViewById(R.id.et_edit_calories_burned_value)).setText("415");
        app.click(R.id.rightText);
        app.idle(2000);
        // A successful save finishes the goal screen; the band must already hold 8750 steps when
        // it does.
        assertTrue(goal.isFinishing());
        assertEquals(8750, band.getStepGoal());

        // Reopening the screen checks that both fields come back from what was saved, not from
        // their defaults.
        StepGoalActivity.toActivity(settings, 0);
        Activity again = app.follow(1000);
        assertEquals("8750", ((EditText) again.findViewById(R.id.et_edit_steps_value)).getText().toString());
        assertEquals("415", ((EditText) again.findViewById(R.id.et_edit_calories_burned_value)).getText().toString());
    }

    @Test
    public void alertsAllSwitchedOffStayOffWhenTheScreenOpensAgain() throws Exception {
        // This test signs in with its own MAC and never makes a StubBand, so no connection is
        // involved and bandAway only closes the screens.
        BandTestAccount.signInWithBand("hanna@mail.example", "C0:33:44:55:66:78");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmartBandAlertAcitivityNew.class);
        Activity alerts = app.start(intent);
        RecyclerView list = alerts.findViewById(R.id.smartband_notice_app_listview);
        // SMS (row 0) and calls (row 1) are on at first, every other app off.
        app.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.band_notice_app_swith));
        app.click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.band_notice_app_swith));
        // Closing every screen before reopening makes the new list read the stored switch states
        // rather than reuse the old views.
        app.closeAll();

        RecyclerView again = app.start(intent).findViewById(R.id.smartband_notice_app_listview);
        assertTrue(((CustomerSwitchButton) again.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.band_notice_app_swith)).isSwitchOff());
        assertTrue(((CustomerSwitchButton) again.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.band_notice_app_swith)).isSwitchOff());
    }

    @Test
    public void anEditedAlarmKeepsItsSlotOnTheBand() throws Exception {
        Activity settings = openBand("ines@mail.example", true);
        assertEquals(settings.getString(R.string.connected), connState(settings));
        app.click(R.id.band_alarm_layout);
        Activity alarms = app.follow(1000);
        RecyclerView list = alarms.findViewById(R.id.band_alarm_recyclerview);
        // Rows 0 and 1 get 07:30 and 08:00 with one save each, which must fill slots 0 and 1 in
        // that order.
        int[][] times = {{7, 30}, {8, 0}};
        for (int i = 0; i < times.length; i++) {
            app.click(list.findViewHolderForAdapterPosition(i).itemView);
            app.follow(1000);
            ((AlertNumberScroller) app.current().findViewById(R.id.band_alarm_hour)).setCurrentPosition(times[i][0]);
            ((AlertNumberScroller) app.current().findViewById(R.id.band_alarm_minute)).setCurrentPosition(times[i][1]);
            app.click(R.id.rightText);
            app.idle(2000);
        }
        // Before the edit, slot 1 must hold 08:00, on, with the default weekday cycle.
        assertArrayEquals(new int[]{1, 8, 0, 0b0111110}, band.getAlarm(1));

        // The second alarm, in slot 1, is moved to 09:15; the first stays in slot 0.
        app.click(list.findViewHolderForAdapterPosition(1).itemView);
        app.follow(1000);
        ((AlertNumberScroller) app.current().findViewById(R.id.band_alarm_hour)).setCurrentPosition(9);
        ((AlertNumberScroller) app.current().findViewById(R.id.band_alarm_minute)).setCurrentPosition(15);
        app.click(R.id.rightText);
        app.idle(2000);
        // Slot 0 is checked again after the edit, so an edit written over slot 0, or into a new
        // slot, fails here.
        assertArrayEquals(new int[]{1, 7, 30, 0b0111110}, band.getAlarm(0));
        assertArrayEquals(new int[]{1, 9, 15, 0b0111110}, band.getAlarm(1));
    }

    @Test
    public void anExerciseSlidOpenOnItsScreenIsDeleted() throws Exception {
        openBand("hedda@mail.example", true);
        app.click(R.id.id_add_exercise);
        Activity exercises = app.follow(1000);
        assertTrue(exercises instanceof SelectedExerciseActivity);
        app.idle(1000);
        ListView list = exercises.findViewById(R.id.id_selected_lv);
        // The count is taken before the slide, so the delete must lower it by exactly one.
        int count = list.getAdapter().getCount();
        // The first row (walking) stays on the band; the second, slid left from its empty right
        // part (which takes no tap), shows its Delete.
        View row = list.getChildAt(1);
        AppDriver.slideLeft(list, row);
        // A scrollX equal to the Delete view's width means the row slid far enough to show the
        // whole Delete.
        assertEquals(row.findViewById(R.id.id_del_tv).getWidth(), row.getScrollX());
        app.click(row.findViewById(R.id.id_del_tv));
        // The adapter count is read right after the tap with no idle, so the row must leave the
        // adapter at once.
        assertEquals(count - 1, list.getAdapter().getCount());
    }
}
