package com.fenvatia.scaleen.ui.activity.smartband;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.component.AlertNumberScroller;
import com.fenvatia.scaleen.logic.ble.BleManager;
import com.fenvatia.scaleen.logic.clock.ClockManager;
import com.fenvatia.scaleen.ui.activity.smartband.setting.SmartBandSettingAcitivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.alarm.SmartBandAlarmAcitivity;
import com.fenvatia.scaleen.ui.activity.smartband.setting.alarm.SmartBandEditAlarmActivity;
import com.fenvatia.stub.ble.StubBand;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The band settings open for the signed-in user's band; an alarm added in the alarm screens is
 * saved on the server and written into a slot of the band, and switching it off clears the slot
 * and tells the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {

    private static final String MAC = "C0:33:44:55:66:77";

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @Test
    public void anAlarmSetInTheBandSettingsReachesTheBand() throws Exception {
        AppDriver.bluetoothLePhone();
        BandTestAccount.signInWithBand("dora@mail.example", MAC);
        StubBand band = new StubBand(RuntimeEnvironment.getApplication(), MAC);
        AppDriver app = new AppDriver();

        ClockManager.getInstance().scanAndConnect(false, MAC);
        app.idle(3000);
        assertTrue(BleManager.getInstance().isConnected());

        Activity settings = app.start(new Intent(RuntimeEnvironment.getApplication(), SmartBandSettingAcitivity.class));
        assertEquals(settings.getString(R.string.connected),
                ((TextView) settings.findViewById(R.id.my_device_connstate)).getText().toString());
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

        app.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.band_alarm_item_switch));
        app.idle(2000);
        assertNull(band.getAlarm(0));
        assertEquals(2, AppDriver.server.bandAlarms("dora@mail.example").get(0).getIntValue("status"));
    }
}
