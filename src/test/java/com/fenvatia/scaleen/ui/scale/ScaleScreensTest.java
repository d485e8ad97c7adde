/*
 * Opens the scale screens by clicking where the app links to them, and asserts the class of each
 * screen that opens. It then checks the settings that reach the StubScale and the server: binding,
 * device name, firmware offer, alarm, weigh-in reminders and unbinding. ScaleUser.open clicks and
 * returns the expected screen, and openAndClose finishes it again. firstRow lays out a screen's
 * RecyclerView to reach its first row, and bindFromTheMeTab binds a scale by weighing on it and
 * returns the new main screen. The reminder tests also read AlertFlagStore and the server's alerts
 * list.
 */
package com.fenvatia.scaleen.ui.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.EnumAlertTimesType;
import com.fenvatia.scaleen.db.AlertFlagStore;
import com.fenvatia.scaleen.logic.bean.AlertFlagBean;
import com.fenvatia.scaleen.ui.activity.main.wifimessage.WeightMessageAcivity;
import com.fenvatia.scaleen.ui.activity.setting.SettingActivity;
import com.fenvatia.scaleen.ui.scale.home.family.NewFamilyManagerActivity;
import com.fenvatia.scaleen.ui.scale.home.family.NewOwerEditMemberMvpActivity;
import com.fenvatia.scaleen.ui.scale.report.UserReportCurveActivity;
import com.fenvatia.scaleen.ui.scale.setting.ScaleSettingActivity;
import com.fenvatia.scaleen.ui.scale.setting.SettingUnitActivity;
import com.fenvatia.scaleen.ui.scale.setting.alert.ScaleNewAlertActivity;
import com.fenvatia.scaleen.ui.scale.setting.bind.list.BindDeviceListActivity;
import com.fenvatia.scaleen.ui.scale.setting.bind.weight.BindWeightActivity;
import com.fenvatia.scaleen.ui.scale.setting.fota.FenvatiaFotaActivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.BindChangeDeviceNameActivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.BindMyDeviceInfoActivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.MyDeviceClockActivity;
import com.fenvatia.scaleen.ui.scale.target.ScaleWeightTargetActivity;
import com.fenvatia.stub.ble.StubScale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each scale screen opens from where the app opens it: the home's cards, the scale settings, the
 * me tab, the add-a-device list and its weigh-to-bind, and the bound scale's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleScreensTest {

    /**
     * JUnit builds a new instance for each test, so each test signs up and signs out with its own
     * AppDriver.
     */
    private final AppDriver app = new AppDriver();

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void signOut() {
        ScaleUser.signOut(app);
    }

    /**
     * Finishes the opened screen and idles briefly, so the next click starts from the screen
     * below.
     */
    private void openAndClose(Activity from, int id, Class<? extends Activity> expected) {
        ScaleUser.open(app, from.findViewById(id), expected).finish();
        app.idle(200);
    }

    /**
     * The list is found in the decor view and laid out at 1000 by 2000 so its first child exists;
     * getChildAt gives null if the list is empty.
     */
    private View firstRow(Activity activity) {
        RecyclerView list = ScaleUser.recycler(activity.getWindow().getDecorView());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    /** After a bind, the new main screen, which connects to the scale, still awake. */
    private Activity backToMain(Activity main, StubScale scale) {
        // The scale advertises again before idling, so the returned main screen is connected when
        // the caller uses it.
        main = ScaleUser.backToMain(app, main);
        scale.advertise();
        app.idle(1500);
        return main;
    }

    /** Opens the main screen and binds the scale from the me tab's devices; the new main screen. */
    private Activity bindFromTheMeTab(StubScale scale) {
        Activity main = ScaleUser.openMain(app);
        app.click(main.findViewById(R.id.tab_me_layout));
        ViewGroup rows = main.findViewById(R.id.setting_normal_itemlist);
        // Row 2 of the me tab's list opens the device list; row 4, used in the first test, opens
        // the app settings.
        Activity devices = ScaleUser.open(app, rows.getChildAt(2).findViewById(R.id.setting_item_layout), BindDeviceListActivity.class);
        app.idle(1000);
        // The first row of the device list leads to weigh-to-bind; the scale advertises and weighs
        // there before the bind button is tapped.
        Activity bind = ScaleUser.open(app, firstRow(devices), BindWeightActivity.class);
        scale.advertise();
        app.idle(1500);
        assertTrue(scale.weigh(70.5f, 480, 22.4f));
        app.idle(1500);
        // goto_bind_btn binds and finish_btn leaves; backToMain then gives the new main screen.
        app.click(bind.findViewById(R.id.goto_bind_btn));
        app.click(bind.findViewById(R.id.finish_btn));
        return backToMain(main, scale);
    }

    @Test
    public void eachScaleScreenOpensFromItsPlace() {
        ScaleUser.signUp(app, "screens@mail.example");
        ScaleUser.bluetoothOn();
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:57");
        Activity main = ScaleUser.openMain(app);
        scale.advertise();
        app.idle(1500);
        // The scale connects and weighs once before any card is tapped.
        assertTrue(scale.weigh(70.25f, 480, 22.5f));
        app.follow(5000).finish();
        app.idle(500);

        openAndClose(main, R.id.ll_fat, com.fenvatia.scaleen.ui.scale.BodyDetailActivity.class);
        openAndClose(main, R.id.ll_curr_weight, com.fenvatia.scaleen.ui.scale.BodyScoreActivity.class);
        openAndClose(main, R.id.ll_report, UserReportCurveActivity.class);
        openAndClose(main, R.id.ll_content, ScaleWeightTargetActivity.class);
        // The settings stay open while three of their rows are opened and closed, and are finished
        // after that.
        Activity settings = ScaleUser.open(app, main.findViewById(R.id.iv_setting), ScaleSettingActivity.class);
        openAndClose(settings, R.id.ll_unit, SettingUnitActivity.class);
        openAndClose(settings, R.id.ll_family, NewFamilyManagerActivity.class);
        openAndClose(settings, R.id.ll_weight_reminder, ScaleNewAlertActivity.class);
        settings.finish();

        app.click(main.findViewById(R.id.tab_me_layout));
        openAndClose(main, R.id.userinfo_layout, NewOwerEditMemberMvpActivity.class);
        ViewGroup rows = main.findViewById(R.id.setting_normal_itemlist);
        // Row 4 opens the app settings, which are finished at once.
        ScaleUser.open(app, rows.getChildAt(4).findViewById(R.id.setting_item_layout), SettingActivity.class).finish();
        Activity devices = ScaleUser.open(app, rows.getChildAt(2).findViewById(R.id.setting_item_layout), BindDeviceListActivity.class);
        app.idle(1000);
        Activity bind = ScaleUser.open(app, firstRow(devices), BindWeightActivity.class);
        // The scale is already connected to this main screen, so no advertise comes before the
        // weighing, unlike in bindFromTheMeTab.
        assertTrue(scale.weigh(70.5f, 480, 22.4f));
        app.idle(1500);
        app.click(bind.findViewById(R.id.goto_bind_btn));
        app.click(bind.findViewById(R.id.finish_btn));
        main = backToMain(main, scale);
        // One device on the server confirms the bind.
        assertEquals(1, AppDriver.server.devicesOf(com.fenvatia.scaleen.common.UserInfoManager.getInstance().getLoginUserId()).size());

        settings = ScaleUser.open(app, main.findViewById(R.id.iv_setting), ScaleSettingActivity.class);
        app.idle(1000);
        Activity info = ScaleUser.open(app, firstRow(settings), BindMyDeviceInfoActivity.class);
        openAndClose(info, R.id.my_device_name_layout, BindChangeDeviceNameActivity.class);
        // This scale (no Wi-Fi) has the firmware row; its alarm and Wi-Fi rows are a Wi-Fi scale's.
        // It reports version 31 (StubScale.VERSION): a published 30 is not offered, a 32 is.
        AppDriver.server.publishFirmware(StubScale.NAME, 30, new byte[] {5, 6, 7, 8}, "Older");
        // The firmware screen is opened anew after each publish. With the scale's 31 against a
        // published 30 it shows the newest text with 31; against 32 it shows the new version 32.
        Activity fota = ScaleUser.open(app, info.findViewById(R.id.my_device_upgrade), FenvatiaFotaActivity.class);
        app.idle(1000);
        assertEquals(fota.getString(R.string.scale_fota_version, "31"), ((android.widget.TextView) fota.findViewById(R.id.version)).getText().toString());
        assertEquals(fota.getString(R.string.scale_fota_newest, "31"),
                ((android.widget.TextView) fota.findViewById(R.id.firmware_update_already_newest)).getText().toString());
        fota.finish();
        AppDriver.server.publishFirmware(StubScale.NAME, 32, new byte[] {1, 2, 3, 4}, "Steadier readings");
        fota = ScaleUser.open(app, info.findViewById(R.id.my_device_upgrade), FenvatiaFotaActivity.class);
        app.idle(1000);
        assertEquals(fota.getString(R.string.scale_fota_new_version, "32"),
                ((android.widget.TextView) fota.findViewById(R.id.firmware_update_newest_version_tv)).getText().toString());
        fota.finish();
        app.idle(300);
    }

    @Test
    public void theFirmwareRowOfAScaleSwitchedOffSaysItIsNotConnected() {
        ScaleUser.signUp(app, "fotaoff@mail.example");
        ScaleUser.bluetoothOn();
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:5A");
        Activity main = bindFromTheMeTab(scale);
        Activity settings = ScaleUser.open(app, main.findViewById(R.id.iv_setting), ScaleSettingActivity.class);
        app.idle(1000);
        Activity info = ScaleUser.open(app, firstRow(settings), BindMyDeviceInfoActivity.class);

        // With the scale switched off, the click gives the no-connect toast.
        scale.powerOff();
        app.idle(500);
        app.click(info.findViewById(R.id.my_device_upgrade));
        assertEquals(info.getString(R.string.devices_no_connect), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Opens the weigh-in reminders from the scale settings and sets the morning one to 06:15. */
    private Activity morningReminderAt615(Activity settings) {
        Activity alerts = ScaleUser.open(app, settings.findViewById(R.id.ll_weight_reminder), ScaleNewAlertActivity.class);
        app.click(alerts.findViewById(R.id.morningtime));
        // The picker is a DialogFragment found by its tag, and its Dialog holds the wheels.
        android.app.Dialog picker = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) alerts)
                .getSupportFragmentManager().findFragmentByTag("ScaleWeightAlertTimeDialog")).getDialog();
        ((com.fenvatia.scale.ui.view.wheelpicker.WheelPicker) picker.findViewById(R.id.id_min_wheel)).setSelectedItemPosition(3);
        ((com.fenvatia.scale.ui.view.wheelpicker.WheelPicker) picker.findViewById(R.id.id_second_wheel)).setSelectedItemPosition(15);
        // sure_tv confirms wheel positions 3 and 15, which the tests read back as 06:15 in the
        // store and 0615 on the server.
        app.click(picker.findViewById(R.id.sure_tv));
        app.idle(1000);
        return alerts;
    }

    /** A new account, whose server list of reminders is empty, gets the default ones, also on the server. */
    @Test
    public void aNewAccountGetsTheDefaultReminders() {
        AlertFlagStore.clearAll(); // the store keeps its preferences in a static field, over tests
        ScaleUser.signUp(app, "defaults@mail.example");
        ScaleUser.openMain(app);
        app.idle(1000);
        int userId = com.fenvatia.scaleen.common.UserInfoManager.getInstance().getLoginUserId();
        // The morning hour and minute are read from the store as a pair; for a new account they
        // are 09:00.
        AlertFlagBean morning = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), EnumAlertTimesType.ALERT_MONING_MINUTE.getName());
        assertEquals("09:00", morning.getHour() + ":" + morning.getMinute());
        // Key 1 of the server's alerts list holds the morning reminder, with its start time
        // written without a colon: 0900 for 09:00.
        assertEquals("0900", AppDriver.server.alertsOf(userId).getJSONObject("1").getString("startTime"));
    }

    /** A saved weigh-in reminder comes back from the server's list when the main screen opens on a phone that lost it. */
    @Test
    public void aSavedReminderIsReadBackWhenTheMainScreenOpens() {
        ScaleUser.signUp(app, "reminder@mail.example");
        Activity main = ScaleUser.openMain(app);
        morningReminderAt615(ScaleUser.open(app, main.findViewById(R.id.iv_setting), ScaleSettingActivity.class));
        // closeAll drops every screen, leaving the reminder only in the store and on the server.
        app.closeAll();
        // A main screen closed at once, within its start's 100 ms delay, leaves no task that fails.
        ScaleUser.openMain(app);
        app.closeAll();
        // Both values are blanked in the store, as on a phone that lost the reminder; only the
        // server still holds 06:15.
        AlertFlagStore.putFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), "", EnumAlertTimesType.ALERT_MONING_MINUTE.getName(), "");

        ScaleUser.openMain(app);
        // The second of idling lets the main screen's start read the server's list back into the
        // store.
        app.idle(1000);
        AlertFlagBean morning = AlertFlagStore.getFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), EnumAlertTimesType.ALERT_MONING_MINUTE.getName());
        assertEquals("06:15", morning.getHour() + ":" + morning.getMinute());
    }

    @Test
    public void theScaleSettingsReachTheScaleAndTheServer() {
        ScaleUser.signUp(app, "rename@mail.example");
        ScaleUser.bluetoothOn();
        // Created with a name of its own; this scale's info screen is expected to offer the alarm
        // row used below.
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "FENVATIA-IS2P", "C0:11:22:33:44:58");
        Activity main = bindFromTheMeTab(scale);
        int userId = com.fenvatia.scaleen.common.UserInfoManager.getInstance().getLoginUserId();

        Activity settings = ScaleUser.open(app, main.findViewById(R.id.iv_setting), ScaleSettingActivity.class);
        app.idle(1000);
        Activity alerts = morningReminderAt615(settings);
        // The server already holds 0615 when morningReminderAt615 returns.
        assertEquals("0615", AppDriver.server.alertsOf(userId).getJSONObject("1").getString("startTime"));
        alerts.finish();
        app.idle(300);
        Activity info = ScaleUser.open(app, firstRow(settings), BindMyDeviceInfoActivity.class);
        Activity rename = ScaleUser.open(app, info.findViewById(R.id.my_device_name_layout), BindChangeDeviceNameActivity.class);
        ((android.widget.EditText) rename.findViewById(R.id.change_name)).setText("Bathroom");
        // The right text saves the typed name. The rename screen finishes, and the server list and
        // the info screen then both show Bathroom.
        app.click(rename.findViewById(R.id.rightText));
        app.idle(1500);
        assertTrue(rename.isFinishing());
        assertEquals("Bathroom", AppDriver.server.deviceNamesOf(userId).get(0));
        assertEquals("Bathroom", ((android.widget.TextView) info.findViewById(R.id.my_device_my_give_name)).getText().toString());

        Activity clock = ScaleUser.open(app, info.findViewById(R.id.my_device_set_alert), MyDeviceClockActivity.class);
        Activity edit = ScaleUser.open(app, clock.findViewById(R.id.set_alert_layout), com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.MyDeviceEditClockActivity.class);
        ((com.fenvatia.scale.ui.view.wheelpicker.WheelPicker) edit.findViewById(R.id.edit_alert_hour)).setSelectedItemPosition(6);
        ((com.fenvatia.scale.ui.view.wheelpicker.WheelPicker) edit.findViewById(R.id.edit_alert_min)).setSelectedItemPosition(45);
        // Wheel positions 6 and 45 give 6:45. The scale's alarm holds the hour at index 3 and the
        // minute at index 4, and the server stores the time with an unpadded hour, 6:45, unlike
        // the reminders' 0615.
        app.click(edit.findViewById(R.id.rightText));
        app.idle(2000);
        assertTrue(edit.isFinishing());
        assertEquals(6, scale.getAlarm()[3]);
        assertEquals(45, scale.getAlarm()[4]);
        assertEquals("6:45", AppDriver.server.clockOf("C0:11:22:33:44:58").getString("time"));
        clock.finish();
        app.idle(300);

        // Switched off, the scale is no longer connected: its alarm row says so.
        scale.powerOff();
        app.idle(500);
        app.click(info.findViewById(R.id.my_device_set_alert));
        assertEquals(info.getString(R.string.devices_no_connect), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // Unbinding asks for confirmation; after it the info screen finishes and the server lists
        // no device.
        app.click(info.findViewById(R.id.my_device_unbind));
        app.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive));
        app.idle(1500);
        assertTrue(info.isFinishing());
        assertEquals(0, AppDriver.server.devicesOf(userId).size());
    }
}
