/*
 * End-to-end tests of weighing on the home screen. Each test signs up its own account on the
 * server started once for the class and switches Bluetooth on. It then opens the main screen and
 * lets a StubScale with its own address advertise and send measurements. Assertions read the text
 * shown on the result, home, report, detail and target screens and compare it with what
 * AppDriver.server stored for the user. The scale field carries the scale connected by weighed or
 * by the baby test into later weighings of the same test. signOut runs after every test, so the
 * app's singletons do not carry a user into the next one.
 */
package com.fenvatia.scaleen.ui.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.report.util.ReportDataManager;
import com.fenvatia.scaleen.ui.scale.baby.ScaleWithBabyActivity;
import com.fenvatia.scaleen.ui.scale.home.family.NewAddMemberActivity;
import com.fenvatia.scaleen.ui.view.main.AbstractCurveView;
import com.fenvatia.scaleen.ui.view.main.BaseCurveView;
import com.fenvatia.scaleen.ui.scale.report.UserReportCurveActivity;
import com.fenvatia.scaleen.ui.scale.report.detail.WeightHistoryActivity;
import com.fenvatia.stub.ble.StubScale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The home's weighing: the stand-in scale is found and connected, a measurement arrives, the
 * result screen shows its score and body values, the weight is stored on the server for the
 * member, the home shows it and the report's history lists it; a later weighing moves the home
 * and the curve's day; the curve switches to body fat; a baby is weighed in an adult's arms from the
 * home's baby panel.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleWeighingTest {

    /**
     * The server starts once for the whole class, so accounts persist across its tests; that is
     * why each test signs up with a different email.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * JUnit builds a new instance per test method, so each test gets a new driver.
     */
    private final AppDriver app = new AppDriver();

    /**
     * Runs even when the test fails, so a failing test does not leave its user signed in for the
     * next one.
     */
    @After
    public void signOut() {
        ScaleUser.signOut(app);
    }

    @Test
    public void aWeightFromTheScaleReachesTheResultTheHomeAndTheHistory() {
        UserBase user = ScaleUser.signUp(app, "weigh@mail.example");
        ScaleUser.bluetoothOn();
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:55");
        Activity main = ScaleUser.openMain(app);
        scale.advertise();
        // 1.5 s for the app to find the advertising scale, connect and subscribe; isNotifying then
        // confirms the subscription.
        app.idle(1500);
        assertTrue(scale.isNotifying());

        // weigh returns whether the measurement was delivered. Its third value reappears on the
        // result screen as "22.5%".
        assertTrue(scale.weigh(70.25f, 480, 22.5f));
        Activity result = app.follow(5000);
        assertEquals("BodyScoreActivity", result.getClass().getSimpleName());
        String shown = ScaleUser.texts(result.getWindow().getDecorView());
        // 22.9 is the BMI from the 175 cm height set in signUp: 70.25 / 1.75² = 70.25 / 3.0625 ≈
        // 22.94.
        assertTrue(shown, shown.contains("22.5%") && shown.contains("22.9"));
        // Exactly one weight is stored for this user on the server, as the float sent.
        assertEquals(Arrays.asList(70.25f), AppDriver.server.weightsOf(user.getUserId()));

        result.finish();
        app.idle(500);
        // The home shows one decimal, so 70.25 appears as 70.3.
        assertEquals("70.3", ((TextView) main.findViewById(R.id.tv_weight_value)).getText().toString());
        assertEquals("22.9", ((TextView) main.findViewById(R.id.tv_bmi)).getText().toString());

        app.click(main.findViewById(R.id.ll_report));
        Activity curve = app.follow(2000);
        assertTrue(curve instanceof UserReportCurveActivity);
        app.idle(1000);
        app.click(R.id.fl_more);
        Activity history = app.follow(2000);
        assertTrue(history instanceof WeightHistoryActivity);
        app.idle(1500);
        // Only the history list's texts are searched, so the home's own 70.3 cannot satisfy this
        // check.
        String listed = ScaleUser.texts(history.findViewById(R.id.weight_report_detail_list));
        assertTrue(listed, listed.contains("70.3"));
    }

    /**
     * Set by weighed and by the baby test, so a test can weigh again on the same connected scale.
     * It is null until one of them runs.
     */
    private StubScale scale;

    /** The home after one weighing of kg on the stand-in scale, the result screen closed. */
    private Activity weighed(String email, float kg) {
        ScaleUser.signUp(app, email);
        ScaleUser.bluetoothOn();
        // Each test in these files gives its scale a different address.
        scale = new StubScale(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:56");
        Activity main = ScaleUser.openMain(app);
        scale.advertise();
        app.idle(1500);
        assertTrue(scale.weigh(kg, 480, 22.5f));
        // follow waits up to 5000 ms for the result screen, which is closed at once so the home is
        // in front again.
        app.follow(5000).finish();
        app.idle(500);
        return main;
    }

    @Test
    public void switchingToPoundsConvertsTheHomesWeight() {
        Activity main = weighed("pounds@mail.example", 70.25f);
        assertEquals("70.3", ((TextView) main.findViewById(R.id.tv_weight_value)).getText().toString());

        app.click(main.findViewById(R.id.iv_setting));
        Activity settings = app.follow(2000);
        app.click(settings.findViewById(R.id.ll_unit));
        Activity units = app.follow(2000);
        // Units and settings are finished directly rather than by going back, which leaves the
        // main screen in front.
        app.click(units.findViewById(R.id.setting_weight_pounds));
        units.finish();
        settings.finish();
        app.idle(500);
        // 70.25 kg in pounds: 70.25 × 2.20462 ≈ 154.87, shown as 154.9.
        assertEquals("154.9", ((TextView) main.findViewById(R.id.tv_weight_value)).getText().toString());

        // Body detail: the masses in pounds, and the water bar with its range.
        Activity detail = ScaleUser.open(app, main.findViewById(R.id.ll_fat), com.fenvatia.scaleen.ui.scale.BodyDetailActivity.class);
        // The two masses add up to the shown pound weight: 34.9 + 120.0 = 154.9.
        assertEquals("34.9lb", cardValue(detail, R.id.card_fatmass));
        assertEquals("120.0lb", cardValue(detail, R.id.card_lessfat));
        // valuesHolder is a private field of BodyDetailProgress, so it is read through
        // Robolectric's reflection helper.
        com.fenvatia.scaleen.ui.scale.view.BodyDetailProgress.ValuesHolder water = org.robolectric.util.ReflectionHelpers.getField(
                detail.findViewById(R.id.card_water).findViewById(R.id.progress_bar), "valuesHolder");
        // The boundaries of the water bar's ranges, in the order the progress view holds them.
        assertEquals("[0.0, 50.0, 65.0, 100.0]", Arrays.toString(water.getValues()));
    }

    private static String cardValue(Activity detail, int card) {
        // Every detail card uses the same inner layout, so the value is found by the shared
        // tv_value id inside the given card.
        return ((TextView) detail.findViewById(card).findViewById(R.id.tv_value)).getText().toString();
    }

    /** The curve's point for today (the middle column of the newest page), read while the curve is open. */
    private float curvesToday(Activity main) {
        app.click(main.findViewById(R.id.ll_report));
        Activity curve = app.follow(2000);
        app.idle(1500);
        ReportDataManager report = ReportDataManager.getInstance(curve);
        // y is compared directly with a weight in kg, so it holds the weight value, not a screen
        // position. Integer division picks the middle index; for a column width of 7 it is 3.
        float today = report.getPointsAt(0).get(report.getColumnWidth() / 2).y;
        // The curve is closed before returning, so the main screen is in front for the next step.
        curve.finish();
        app.idle(500);
        return today;
    }

    @Test
    public void anotherWeighingLaterThatDayMovesTheHomeAndTheCurve() throws InterruptedException {
        Activity main = weighed("again@mail.example", 70.25f);
        assertEquals(70.25f, curvesToday(main), 0.001f);

        Thread.sleep(2500); // the scale's clock (whole seconds) moves past the first weighing's time
        // A second measurement only 0.6 kg above the first is saved directly, unlike the 5.75 kg
        // jump in the far-weight test.
        assertTrue(scale.weigh(70.85f, 480, 22.4f));
        app.follow(5000).finish();
        app.idle(800);
        // 70.85 rounds to 70.9 on the home.
        assertEquals("70.9", ((TextView) main.findViewById(R.id.tv_weight_value)).getText().toString());
        // Today's point now holds the later weighing instead of the first.
        assertEquals(70.85f, curvesToday(main), 0.001f);

        // Two weights typed in on the home's record-weight card: the server holds them, the home shows the last.
        // Records are timed in whole seconds, so each waits a second of the wall clock after the one before.
        Thread.sleep(1100);
        typeWeight(main, "71.4");
        Thread.sleep(1100);
        typeWeight(main, "71.2");
        // weighed does not return the UserBase, so the id is taken from the logged-in user.
        int userId = com.fenvatia.scaleen.common.UserInfoManager.getInstance().getLoginUserId();
        // The server keeps both scale weights and both typed weights, in the order they were
        // saved.
        assertEquals(Arrays.asList(70.25f, 70.85f, 71.4f, 71.2f), AppDriver.server.weightsOf(userId));
        // The last weight typed, 71.2, is the one shown, although 71.4 is larger.
        assertEquals("71.2", ((TextView) main.findViewById(R.id.tv_weight_value)).getText().toString());
    }

    private void typeWeight(Activity main, String kg) {
        // The record-weight card shows InputWeightDialog. It is looked up by tag on the main
        // screen's fragment manager, so its view must exist by the time the click returns.
        app.click(main.findViewById(R.id.cl_record_weight));
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) main)
                .getSupportFragmentManager().findFragmentByTag("InputWeightDialog");
        ((android.widget.EditText) dialog.getView().findViewById(R.id.ed_input_weight)).setText(kg);
        app.click(dialog.getView().findViewById(R.id.tv_save));
        // Two seconds for the save to reach the server and the home to refresh.
        app.idle(2000);
    }

    @Test
    public void aWeightFarFromTheMembersLastAsksWhoWeighedInsteadOfSaving() {
        weighed("far@mail.example", 70.25f);
        int userId = com.fenvatia.scaleen.common.UserInfoManager.getInstance().getLoginUserId();
        // Baseline: only the first weighing is stored.
        assertEquals(1, AppDriver.server.weightsOf(userId).size());

        // 76.0 is 5.75 kg above the stored 70.25.
        assertTrue(scale.weigh(76.0f, 470, 24.0f));
        app.idle(2000);
        // getLatestDialog returns the most recently created dialog, which must be the recognition
        // dialog and still showing.
        android.app.Dialog asked = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof com.fenvatia.scaleen.ui.scale.view.IntelligentRecogDialog && asked.isShowing());
        // Nothing is saved while the question is open.
        assertEquals(Arrays.asList(70.25f), AppDriver.server.weightsOf(userId));
    }

    @Test
    public void aTargetSetOnItsScreenShowsOnTheHome() {
        Activity main = weighed("target@mail.example", 70.25f);
        app.click(main.findViewById(R.id.ll_content));
        Activity target = app.follow(2000);
        app.click(target.findViewById(R.id.tv_sure));
        View ruler = target.findViewById(R.id.target_ruler);
        // A slow drag of 160 px to the right, held still before the release (no fling).
        long t = android.os.SystemClock.uptimeMillis();
        // Event times follow the finger: each 10 px step comes 10 ms later (t + x − 500), so the
        // finger reaches 660 at t + 160.
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 10, 0));
        for (int x = 510; x <= 660; x += 10) {
            ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + x - 500, android.view.MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        // The next event comes 840 ms after the last step, still at 660.
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, 660, 10, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 660, 10, 0));
        app.idle(1000);
        String chosen = ((TextView) target.findViewById(R.id.tv_target_value)).getText().toString();
        // Dragging to the right lowered the value: 160 px took the target below the 70.25 kg
        // weight. The value shown is a whole number, since it parses as an int.
        assertTrue(chosen, Integer.parseInt(chosen) < 70);
        app.idle(600);
        app.click(target.findViewById(R.id.tv_sure));
        app.idle(1500);
        int userId = com.fenvatia.scaleen.common.UserInfoManager.getInstance().getLoginUserId();
        // The server stores the chosen target under targetWeight.
        assertEquals(Float.parseFloat(chosen), AppDriver.server.targetOf(userId).getFloatValue("targetWeight"), 0.01f);
        target.finish();
        app.idle(500);
        // The home shows the whole-number target with one decimal; for example, 68 is shown as
        // 68.0.
        assertEquals(chosen + ".0", ((TextView) main.findViewById(R.id.tv_targte_value)).getText().toString());
    }

    @Test
    public void aTargetWellBelowTheWeightWarnsOfLosingTooFast() {
        Activity main = weighed("losetarget@mail.example", 70.25f);
        app.click(main.findViewById(R.id.ll_content));
        Activity target = app.follow(2000);
        app.click(target.findViewById(R.id.tv_sure));
        View ruler = target.findViewById(R.id.target_ruler);
        // A slow drag of 600 px to the right, held still before the release (no fling).
        long t = android.os.SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int x = 110; x <= 700; x += 10) {
            // The same timing as the shorter drag: 10 ms per 10 px from 100 to 700, reached at t +
            // 600, then 400 ms without movement.
            ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + x - 100, android.view.MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_MOVE, 700, 10, 0));
        ruler.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 700, 10, 0));
        app.idle(1000);
        String chosen = ((TextView) target.findViewById(R.id.tv_target_value)).getText().toString();
        // A target below 65 is more than 5.25 kg under the 70.25 kg weight.
        assertTrue(chosen, Integer.parseInt(chosen) < 65);
        // The tip must equal the string resource exactly.
        assertEquals(target.getString(R.string.targetReduceFourMsg),
                ((TextView) target.findViewById(R.id.tv_change_target_tips)).getText().toString());
        target.finish();
        app.idle(500);
    }

    /** The data mode of every curve column shown. */
    private static java.util.Set<Integer> curveModes(Activity curve) {
        // Each child of adjustmentView holds its own BaseCurveView. A set with a single mode means
        // every column agrees.
        ViewGroup columns = curve.findViewById(R.id.adjustmentView);
        java.util.Set<Integer> modes = new java.util.HashSet<>();
        for (int i = 0; i < columns.getChildCount(); i++) {
            modes.add(((BaseCurveView) columns.getChildAt(i).findViewById(R.id.baseCurveView)).getDataMode());
        }
        return modes;
    }

    @Test
    public void theReportsFatButtonSwitchesTheCurveToBodyFat() {
        Activity main = weighed("fatcurve@mail.example", 70.25f);
        Activity curve = ScaleUser.open(app, main.findViewById(R.id.ll_report), UserReportCurveActivity.class);
        app.idle(1000);
        // The curve opens in weight mode on every column.
        assertEquals(java.util.Collections.singleton(AbstractCurveView.MODE_WEIGHT), curveModes(curve));

        app.click(curve.findViewById(R.id.weight_report_fat_rb));
        app.idle(500);
        // After the fat button, every column child shows body fat and none is left in weight mode.
        assertEquals(java.util.Collections.singleton(AbstractCurveView.MODE_FAT), curveModes(curve));
    }

    @Test
    public void aBabyIsWeighedInAnAdultsArmsFromTheHomesBabyPanel() {
        UserBase owner = ScaleUser.signUp(app, "baby@mail.example");
        ScaleUser.bluetoothOn();
        scale = new StubScale(RuntimeEnvironment.getApplication(), "C0:11:22:33:44:59");
        Activity main = ScaleUser.openMain(app);
        scale.advertise();
        app.idle(1500);
        // The baby, two years old, is added as a family member and is the one weighing now.
        Activity settings = ScaleUser.open(app, main.findViewById(R.id.iv_setting), com.fenvatia.scaleen.ui.scale.setting.ScaleSettingActivity.class);
        Activity family = ScaleUser.open(app, settings.findViewById(R.id.ll_family), com.fenvatia.scaleen.ui.scale.home.family.NewFamilyManagerActivity.class);
        ViewGroup grid = family.findViewById(R.id.grid_view);
        // The add tile is the grid's last child, which is checked by its Add label.
        View add = grid.getChildAt(grid.getChildCount() - 1);
        assertTrue(ScaleUser.withText(add, "Add") != null);
        ScaleUser.open(app, add, NewAddMemberActivity.class);
        app.type(R.id.nickname_layout, "Mia");
        app.click(R.id.age_layout);
        // The age picker is a DialogFragment found by its tag on the current screen.
        android.app.Dialog ages = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentByTag("userInfoPopupAge")).getDialog();
        // A slow drag down by 23 rows, held still before the release: 25 (the start) to 2.
        com.fenvatia.scale.ui.view.wheelpicker.WheelPicker wheel = ages.findViewById(R.id.wheel_year);
        // Each row is getItemHeight px tall, so the drag length is exactly 23 rows.
        int rows = 23 * wheel.getItemHeight();
        long t = android.os.SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The finger moves 5 px every 5 ms (event time t + y), so the drag lasts as many ms as it
        // has px; then it rests 1000 ms at the end.
        for (int y = 0; y <= rows; y += 5) {
            wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 10, 10 + y, 0));
        }
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + rows + 1000, android.view.MotionEvent.ACTION_MOVE, 10, 10 + rows, 0));
        wheel.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + rows + 1000, android.view.MotionEvent.ACTION_UP, 10, 10 + rows, 0));
        app.click(ages.findViewById(R.id.btn_save_tv));
        // The confirmation that follows is answered by the OK text in the latest dialog.
        app.click(ScaleUser.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK"));
        app.click(R.id.member_finish);
        app.idle(1500);
        // The owner has one member, the baby, so the first key of the server's member map is the
        // baby's id.
        int babyId = AppDriver.server.membersOf(owner.getUserId()).keySet().iterator().next();
        // Family and settings are finished so the main screen is in front to open the baby panel.
        family.finish();
        settings.finish();
        app.idle(1000);

        Activity baby = ScaleUser.open(app, main.findViewById(R.id.cl_body_babymode), ScaleWithBabyActivity.class);
        // The adult alone first: 70.0 kg.
        assertTrue(scale.weigh(70.0f, 480, 22.5f));
        app.idle(2000);
        // Then the adult holding the baby: 82.5 − 70.0 = 12.5 kg, the baby's weight.
        assertTrue(scale.weigh(82.5f, 480, 22.5f));
        app.idle(1000);
        assertEquals("12.5", ((TextView) baby.findViewById(R.id.tv_weight)).getText().toString());
        app.click(baby.findViewById(R.id.btn_save));
        app.idle(2000);
        // Only the difference is stored, under the baby's id and not the owner's.
        assertEquals(Arrays.asList(12.5f), AppDriver.server.weightsOf(babyId));
    }
}
