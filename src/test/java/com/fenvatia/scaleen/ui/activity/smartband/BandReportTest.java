/*
 * Signs in with a band and stores three days of step totals for that account on the AppDriver
 * server. It then opens WristbandReportActivity with KET_TYPE 201 and checks its RecyclerView.
 * Only the days 1 and 3 back must appear, newest first; the day 45 back must be left out.
 */
package com.fenvatia.scaleen.ui.activity.smartband;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.scale.ui.pulltorefresh.PullToRefreshRecyclerView;
import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.ui.activity.wristbandreport.WristbandReportActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/**
 * The step report lists, newest first, the days the band synced to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BandReportTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * Builds one day's step record. The date is local midnight of the day daysAgo back, in seconds
     * since the epoch. The other totals come from steps by integer arithmetic: 6020 steps gives
     * 6020 / 25 = 240 calories and 6020 * 7 / 10 = 4214 distance.
     */
    private static JSONObject stepDay(int daysAgo, int steps) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        JSONObject json = new JSONObject();
        // Divided by 1000 because the record holds seconds, not Calendar's milliseconds.
        json.put("date", day.getTimeInMillis() / 1000);
        json.put("macNo", "C0:33:44:55:66:88");
        json.put("totalStep", steps);
        json.put("totalCal", steps / 25);
        json.put("totalDistances", steps * 7 / 10);
        json.put("totalActiveTime", 2700);
        return json;
    }

    @Test
    public void theStepReportListsTheDaysTheServerHolds() throws Exception {
        // Signing in with the band's MAC, the same one each record carries, ties the stored days
        // to this account and device.
        BandTestAccount.signInWithBand("emil@mail.example", "C0:33:44:55:66:88");
        AppDriver.server.putBandDay("emil@mail.example", "step", stepDay(3, 6020));
        AppDriver.server.putBandDay("emil@mail.example", "step", stepDay(1, 8421));
        AppDriver.server.putBandDay("emil@mail.example", "step", stepDay(45, 999));
        AppDriver app = new AppDriver();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WristbandReportActivity.class)
                .putExtra(WristbandReportActivity.KET_TYPE, 201);
        Activity report = app.start(intent);
        // A fixed 1.5 s idle lets the report's request and binding finish; nothing polls here, so
        // a slower load fails the count below.
        app.idle(1500);

        RecyclerView list = ((PullToRefreshRecyclerView) report.findViewById(R.id.band_report_recyclerview)).getRecyclerView();
        assertEquals(2, list.getAdapter().getItemCount());
        // measure(0, 0) passes unspecified specs, and layout gives the list a 1080×1920 frame, so
        // view holders for positions 0 and 1 exist before they are looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("8421 steps", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.band_report_day_value)).getText().toString());
        assertEquals("6020 steps", ((TextView) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.band_report_day_value)).getText().toString());
    }
}
