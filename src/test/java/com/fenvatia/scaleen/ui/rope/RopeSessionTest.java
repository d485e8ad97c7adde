package com.fenvatia.scaleen.ui.rope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.ble.core.BleStateChangeReceiver;
import com.fenvatia.scale.common.RetrofitApiManager;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;
import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.ui.rope.exercise.RopeExerciseEndActivity;
import com.fenvatia.scaleen.ui.rope.exercise.challenge.RopeChallengeGapActivity;
import com.fenvatia.scaleen.ui.rope.exercise.challenge.RopeChallengeStartActivity;
import com.fenvatia.scaleen.ui.rope.exercise.time.RopeExerciseingTimeActivity;
import com.fenvatia.scaleen.ui.rope.home.RopeHomeFragment;
import com.fenvatia.scaleen.ui.rope.report.RopeReportDailyActivity;
import com.fenvatia.stub.ble.StubRope;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Rope sessions with the stand-in rope, from the main screen's rope tab: a free session is
 * counted, saved on the server and listed in the day's report; a hold on the end button that the
 * screen cancels leaves the session running; a time session stops at its time;
 * a rope lost mid-session ends the session through the disconnect dialog; a challenge by count
 * runs its start and gap screens and is saved as met; the rope's settings stop showing it
 * connected once it is lost.
 */
@RunWith(RobolectricTestRunner.class)
public class RopeSessionTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    private AppDriver app;
    private RopeHomeFragment home;
    private StubRope rope;

    /**
     * The app builds its Retrofit once per process on the HTTP client of the moment; other tests
     * in this JVM set their own client and server, so each test here starts with a fresh one on
     * the client MainApplication makes, pointed at the API stand-in.
     */
    @Before
    public void freshHttp() throws Exception {
        System.setProperty(LocalServerRedirect.PROPERTY, AppDriver.server.baseUrl());
        forgetRetrofit();
    }

    private static void forgetRetrofit() throws Exception {
        Field instance = RetrofitApiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void ropeAway() throws Exception {
        // The rope's link outlives the application between tests; the rope goes out of reach.
        if (rope != null && rope.isConnected()) {
            rope.powerOff();
            app.idle(1000);
        }
        // So does the signed-in user, which the app's stores keep in memory: sign out.
        AccountLogicManager.getInstance().logoutAndReset();
        forgetRetrofit();
    }

    /** Signs in, opens the rope home, opens a mode's screen, connects the rope and taps go. */
    private Activity startSession(String email, int mode) {
        app = new AppDriver();
        RopeFlow.signIn(app, email);
        FragmentActivity main = RopeFlow.launchToMain(app);
        home = RopeFlow.openRopeHome(app, main);
        rope = new StubRope(main, "C0:22:33:44:55:66");
        Activity setup = RopeFlow.tap(app, home, mode);
        RopeFlow.connectRope(app, rope);
        app.click(setup.findViewById(R.id.btn_go));
        app.follow(6000);
        return app.follow(6000);
    }

    @Test
    public void freeSessionIsCountedSavedAndListed() {
        Activity going = startSession("free@mail.example", R.id.ll_exercise_freedom);
        assertTrue(rope.jump(5, 3));
        app.idle(6000);
        assertTrue(rope.jump(30, 12));
        app.idle(6000);
        assertEquals("30", ((TextView) going.findViewById(R.id.tv_num)).getText().toString());
        RopeFlow.holdEnd(app, going);
        Activity end = app.follow(3000);
        assertTrue(end instanceof RopeExerciseEndActivity);
        assertFalse(rope.isRunning());
        app.idle(3000);

        List<JSONObject> saved = AppDriver.server.ropeRecordsOf("free@mail.example");
        assertEquals(1, saved.size());
        assertEquals(30, saved.get(0).getIntValue("count"));
        assertTrue(saved.get(0).getIntValue("duration") >= 12);

        app.back();
        Activity report = RopeFlow.tap(app, home, R.id.ll_report);
        app.idle(2000);
        RecyclerView days = report.findViewById(R.id.recycle);
        days.measure(0, 0);
        days.layout(0, 0, 720, 1280);
        app.click(days.getChildAt(0));
        Activity daily = app.follow(3000);
        app.idle(2000);
        assertTrue(daily instanceof RopeReportDailyActivity);
        assertEquals("30", ((TextView) daily.findViewById(R.id.tv_all_num)).getText().toString());
    }

    @Test
    public void aCancelledHoldOnTheEndButtonLeavesTheSessionRunning() {
        Activity going = startSession("endcancel@mail.example", R.id.ll_exercise_freedom);
        assertTrue(rope.jump(30, 12));
        app.idle(12000);
        View end = going.findViewById(R.id.view_long_end);
        end.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger slides away at once and the screen takes the gesture over: the button gets
        // a cancel.
        end.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // The session goes on: no end screen follows.
        assertNull(app.follow(3000));
    }

    @Test
    public void timeSessionStopsAtItsTime() {
        Activity going = startSession("time@mail.example", R.id.ll_exercise_time);
        assertTrue(going instanceof RopeExerciseingTimeActivity);
        assertEquals(2, rope.getMode());
        int target = rope.getTarget();
        rope.jump(10, 5);
        app.idle((target - 5) * 1000L);
        rope.jump(300, target - 2);
        app.idle(500);
        assertFalse(going.isFinishing());
        app.idle(6000);
        rope.jump(320, target + 1);
        Activity end = app.follow(3000);
        assertTrue(end instanceof RopeExerciseEndActivity);
        assertFalse(rope.isRunning());
        app.idle(2000);
        JSONObject saved = AppDriver.server.ropeRecordsOf("time@mail.example").get(0);
        assertEquals(target, saved.getIntValue("targetDuration"));
        assertTrue(saved.getIntValue("duration") >= target);
    }

    @Test
    public void ropeLostMidSessionEndsThroughTheDisconnectDialog() {
        Activity going = startSession("lost@mail.example", R.id.ll_exercise_freedom);
        rope.jump(5, 3);
        app.idle(6000);
        rope.jump(40, 12);
        app.idle(6000);
        rope.powerOff();
        app.idle(500);
        Dialog dialog = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.confirm_dialog_title);
            if (d.isShowing() && title != null
                    && going.getString(R.string.rope_exercise_device_disconnect).equals(title.getText().toString())) {
                dialog = d;
            }
        }
        assertNotNull(dialog);
        app.click(dialog.findViewById(R.id.confirm_dialog_positive));
        assertTrue(app.follow(3000) instanceof RopeExerciseEndActivity);
        app.idle(2000);
        assertEquals(40, AppDriver.server.ropeRecordsOf("lost@mail.example").get(0).getIntValue("count"));
    }

    @Test
    public void ropeSettingsNoLongerShowTheRopeConnectedOnceItIsLost() {
        app = new AppDriver();
        RopeFlow.signIn(app, "settings@mail.example");
        FragmentActivity main = RopeFlow.launchToMain(app);
        home = RopeFlow.openRopeHome(app, main);
        rope = new StubRope(main, "C0:22:33:44:55:99");
        RopeFlow.tap(app, home, R.id.ll_exercise_freedom);
        RopeFlow.connectRope(app, rope);
        app.back();
        Activity device = RopeFlow.openRopeSettings(app, home);
        TextView status = device.findViewById(R.id.rope_status);
        assertEquals(device.getString(R.string.rope_already_connect), status.getText().toString());

        // The user renames the rope; meanwhile it goes out of reach; back on its settings.
        app.click(device.findViewById(R.id.my_device_name_layout));
        app.follow(3000);
        rope.powerOff();
        app.idle(1000);
        app.back();
        app.idle(1000);
        assertEquals(device.getString(R.string.rope_status), status.getText().toString());
        assertEquals(device.getString(R.string.rope_setting_battery, "——"),
                ((TextView) device.findViewById(R.id.setting_battery_tv)).getText().toString());
    }

    /** A rope page whose view is made again, as a pager does, keeps one Bluetooth-state receiver. */
    @Test
    public void aRopePageMadeAgainKeepsOneBluetoothStateReceiver() {
        app = new AppDriver();
        RopeFlow.signIn(app, "pager@mail.example");
        home = RopeFlow.openRopeHome(app, RopeFlow.launchToMain(app));
        int receivers = bleStateReceivers();
        home.getParentFragmentManager().beginTransaction().detach(home).commitNow();
        home.getParentFragmentManager().beginTransaction().attach(home).commitNow();
        app.idle(1000);

        assertEquals(receivers, bleStateReceivers());
    }

    private static int bleStateReceivers() {
        int count = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getBroadcastReceiver() instanceof BleStateChangeReceiver) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void challengeRunsItsStartAndGapScreensAndIsSavedAsMet() {
        app = new AppDriver();
        RopeFlow.signIn(app, "challenge@mail.example");
        FragmentActivity main = RopeFlow.launchToMain(app);
        home = RopeFlow.openRopeHome(app, main);
        rope = new StubRope(main, "C0:22:33:44:55:66");
        RopeFlow.tap(app, home, R.id.ll_exercise_freedom);
        RopeFlow.connectRope(app, rope);
        app.back();
        Activity challenges = RopeFlow.tap(app, home, R.id.ll_exercise_challenge);
        app.idle(1000);
        RecyclerView list = challenges.findViewById(R.id.recycler);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        app.click(list.getChildAt(0).findViewById(R.id.btn_challenge));
        Activity start = app.follow(3000);
        assertTrue(start instanceof RopeChallengeStartActivity);
        app.click(start.findViewById(R.id.btn_go));
        app.follow(6000);
        assertTrue(app.follow(6000) instanceof RopeChallengeGapActivity);
        int target = rope.getTarget();
        rope.jump(5, 3);
        app.idle(12000);
        rope.jump(target, 30);
        assertTrue(app.follow(3000) instanceof RopeExerciseEndActivity);
        app.idle(2000);
        JSONObject saved = AppDriver.server.ropeRecordsOf("challenge@mail.example").get(0);
        assertEquals(1, saved.getIntValue("isChallenge"));
        assertEquals(1, saved.getIntValue("challengeStatus"));
        assertEquals(target, saved.getIntValue("count"));
    }
}
