/*
 * Robolectric tests of the weigh-in check-in screens, each building its own state. The first puts
 * a user and one weight record into the local databases and reads the calendar model's highlight
 * map. The second opens the type picker with an intent extra and reads the result intent it
 * leaves. The third starts the test API server and signs in a user with a real access token. It
 * then toggles the switch, presses Back and waits for the settings screen to finish, and checks
 * the setting on the server and in local preferences.
 */
package com.fenvatia.scaleen.ui.activity.weighingsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightChart;
import com.fenvatia.scaleen.logic.db.MeasureRecordDbManager;
import com.fenvatia.scaleen.logic.db.ScaleDataDbManager;
import com.fenvatia.scaleen.preferences.WeighingSignPrefs;
import com.fenvatia.scaleen.ui.activity.main.measure.view.CustomClockCalendarView;
import com.fenvatia.stub.api.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/**
 * The weigh-in check-in: the calendar marks the days weighed; the type screen returns the pick;
 * a changed setting is saved on the server and the settings screen closes on Back.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighingSignTest {

    @Test
    public void calendarMarksTheDaysWeighedThisMonth() {
        Application app = RuntimeEnvironment.getApplication();
        UserBase user = new UserBase();
        user.setUserId(6001);
        user.setHeight(165);
        new ScaleDataDbManager(app).insert(user);
        // The user id and the second id are both 6001, matching the inserted user row and the
        // record below, so the screen reads this user's data.
        UserInfoManager.getInstance().saveUserSettings(6001, 6001, "ben@mail.example", "Ben", 1);
        // The expected day is later taken from this same calendar, not from a fresh clock, so the
        // check follows whatever day the record falls on.
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.MINUTE, -5);
        WeightChart chart = new WeightChart();
        chart.setUserId(6001);
        chart.setWeight(80.5f);
        chart.setCreateTime(earlier.getTime());
        new MeasureRecordDbManager(app).insert(chart);

        WeighingSignActivity activity = Robolectric.setupActivity(WeighingSignActivity.class);
        // Idling the main looper runs the work queued during setup, which must finish before the
        // calendar model is read.
        shadowOf(Looper.getMainLooper()).idle();

        CustomClockCalendarView calendar = activity.findViewById(R.id.weighingsign_calendar);
        int today = earlier.get(Calendar.DAY_OF_MONTH);
        // The highlight map is keyed by day of month; one record gives a value of 1 at its day and
        // exactly one entry in all.
        assertEquals(1, calendar.getClockCalendarModel().getHighlightDays().get(today));
        assertEquals(1, calendar.getClockCalendarModel().getHighlightDays().size());
    }

    @Test
    public void typeScreenReturnsTheRowPicked() {
        // The extra "type" is 1; tapping the third row and pressing Back must return 0, so the
        // result comes from the tapped row and not from the value passed in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeighingSignSettingTypeActivity.class)
                .putExtra("type", 1);
        WeighingSignSettingTypeActivity activity = Robolectric.buildActivity(WeighingSignSettingTypeActivity.class, intent)
                .setup().get();

        AppDriver.tap(activity.findViewById(R.id.weighingsign_setting_type_layout_three));
        activity.onBackPressed();

        // A default of -1 tells a missing extra apart from any real type.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("type", -1));
    }

    @Test
    public void changedSettingIsSavedAndTheScreenClosesOnBack() throws Exception {
        // The server assigns the id, and the local row reuses it, so the app's save request and
        // the account on the server refer to the same user.
        ApiServer server = AppDriver.startServer();
        int userId = server.addAccount("cleo@mail.example", "secret5", "Cleo");
        UserBase user = new UserBase();
        user.setUserId(userId);
        user.setHeight(168);
        user.setAccessToken(server.accessTokenOf("cleo@mail.example"));
        new ScaleDataDbManager(RuntimeEnvironment.getApplication()).insert(user);
        UserInfoManager.getInstance().setCurrentUser(user);
        UserInfoManager.getInstance().saveUserSettings(userId, userId, "cleo@mail.example", "Cleo", 1);
        AppDriver app = new AppDriver();
        WeighingSignSettingActivity settings = (WeighingSignSettingActivity) app.start(
                new Intent(RuntimeEnvironment.getApplication(), WeighingSignSettingActivity.class));

        // A single click must leave check-in off, since both the server value and the local
        // preference are expected false afterwards.
        app.click(R.id.weighingsign_switch);
        app.back();
        // The save is asynchronous, so this polls up to 100 times at 100 ms each, about ten
        // simulated seconds, and stops as soon as the activity is finishing.
        for (int i = 0; i < 100 && !settings.isFinishing(); i++) {
            app.idle(100);
        }

        assertTrue(settings.isFinishing());
        assertFalse(server.weighingSignSettingOf("cleo@mail.example").getBooleanValue("signOn"));
        assertFalse(WeighingSignPrefs.isWeighingSignOn());
    }
}
