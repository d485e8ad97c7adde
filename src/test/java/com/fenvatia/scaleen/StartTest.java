/*
 * Account, start-up and reminder tests that drive the real app through AppDriver against the
 * shared ApiServer. Each test gets a new driver whose open screens quit closes afterwards. Most
 * tests begin with register, which leaves an account on the server and the main screen open. The
 * static helpers are shared with StartApp, and reminders are checked through Robolectric's alarm
 * and notification shadows rather than through the screens.
 */
package com.fenvatia.scaleen;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scaleen.boardcast.AlertAppUsedReceiver;
import com.fenvatia.scaleen.boardcast.AlertReceiver;
import com.fenvatia.scaleen.common.AlarmScheduler;
import com.fenvatia.scaleen.common.EnumAlertBooleanType;
import com.fenvatia.scaleen.common.EnumAlertTimesType;
import com.fenvatia.scaleen.common.UnusedAlertUtils;
import com.fenvatia.scaleen.db.AlertFlagStore;
import com.fenvatia.scaleen.db.DatabaseHelper;
import com.fenvatia.scaleen.framework.push.JpushReceiver;
import com.fenvatia.scaleen.logic.bean.UseageAlertBean;
import com.fenvatia.scaleen.common.EnumAlertType;
import com.fenvatia.scaleen.ui.WelcomeActivity;
import com.fenvatia.scaleen.ui.activity.LauncherPageActivity;
import com.fenvatia.scaleen.ui.activity.UserFeedBackActivity;
import com.fenvatia.scaleen.ui.activity.guide.GuideMainActivity;
import com.fenvatia.scaleen.ui.activity.guide.forgetpw.ForgetPasswordActivity;
import com.fenvatia.scaleen.ui.activity.guide.forgetpw.code.ForgetPasswordCodeActivity;
import com.fenvatia.scaleen.ui.activity.guide.login.LoginActivity;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegMainActivity;
import com.fenvatia.scaleen.ui.activity.guide.resetpw.ResetPasswordActivity;
import com.fenvatia.scaleen.ui.activity.main.NewMainActivity;
import com.fenvatia.scaleen.ui.activity.main.home.HomeFragment;
import com.fenvatia.scaleen.ui.activity.main.visitor.VisitorActivity;
import com.fenvatia.scaleen.ui.activity.setting.SettingActivity;
import com.fenvatia.scaleen.ui.activity.setting.logoff.UserLogoffComfirmActivity;
import com.fenvatia.scaleen.ui.activity.setting.logoff.UserLogoffReasonActivity;
import com.fenvatia.scaleen.ui.activity.guide.reg.RegInputLayout;
import com.fenvatia.scaleen.ui.scale.home.family.NewAddMemberActivity;
import com.fenvatia.scaleen.ui.scale.home.family.NewFamilyManagerActivity;
import com.fenvatia.scaleen.ui.scale.setting.ScaleSettingActivity;
import com.fenvatia.scaleen.ui.scale.target.ScaleWeightTargetActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and the account screens, driven through the app's own screens against the API stand-in.
 * They run the whole app, so the build runs them in a JVM of their own (pom.xml, app-tests).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    /**
     * JUnit makes a new instance for each test method, so each test has its own driver, while the
     * server stays static and shared.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void quit() {
        // Closes every screen the test left open, so none of its activities remains registered
        // with the app's singletons for the next test.
        app.quit();
    }

    @Test
    public void newUserStartsAtLogin() {
        app.launch();
        // With no one signed in, the welcome screen moves on to login within three seconds.
        assertEquals(LoginActivity.class, app.follow(3000).getClass());
    }

    /**
     * Register through the guide's three steps, log out, log in again; the next start opens the
     * main screen, and the one after it a launcher page published meanwhile.
     */
    @Test
    public void registerLogOutLogInAndStartSignedIn() throws Exception {
        // register ends on the main screen, and logOut leaves the guide open, where the login
        // button is tapped.
        register(app, "ann@mail.example", "secret12");
        logOut(app);
        app.click(R.id.guide_main_login);
        assertEquals(LoginActivity.class, app.follow(1000).getClass());
        logIn(app, "ann@mail.example", "secret12");
        // Signing in waits for server answers over many looper passes, hence the 20-second limit.
        assertEquals(NewMainActivity.class, app.follow(20000).getClass());

        // A launcher page published now is fetched at this start and shown at the next, before
        // the main screen.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // A black 108x192 PNG made with the JVM's ImageIO is the page image; the 2 goes to
        // publishLauncherPage unchanged.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(108, 192, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        AppDriver.server.publishLauncherPage(png.toByteArray(), 2);
        // This start fetches the new page but still goes straight to the main screen.
        app.launch();
        assertEquals(NewMainActivity.class, app.follow(20000).getClass());
        // Closing the main screen makes the next launch start with no screen open.
        app.quit();
        app.launch();
        assertEquals(LauncherPageActivity.class, app.follow(20000).getClass());
        // The launcher page moves on to the main screen by itself within five seconds.
        assertEquals(NewMainActivity.class, app.follow(5000).getClass());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        register(app, "bob@mail.example", "secret12");
        logOut(app);
        app.click(R.id.guide_main_login);
        app.follow(1000);
        logIn(app, "bob@mail.example", "wrong123");
        // null means no new screen opened within ten seconds, so the wrong password kept the user
        // on login.
        assertEquals(null, app.follow(10000));
        assertEquals(LoginActivity.class, app.current().getClass());
        // Only that some toast was shown is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mismatchedEmailConfirmOrShortPasswordIsRefused() {
        app.launch();
        app.follow(3000);
        // Back from the login screen reaches the guide, whose register button is tapped next.
        app.back();
        app.follow(1000);
        app.click(R.id.guide_main_register);
        app.follow(1000);
        emailStep(app, "cat@mail.example", "cat@mail.other", "secret12");
        RegInputLayout confirm = app.current().findViewById(R.id.input_email_comfirm_ei);
        assertNotNull(confirm.getError());
        // currentItem 0 means the registration is still on its first, email page.
        assertEquals(0, ((RegMainActivity) app.current()).currentItem);
        // The mismatch is caught on the device, so no account reaches the server.
        assertFalse(AppDriver.server.hasAccount("cat@mail.example"));

        // Emails alike, but a 5-character password: its field asks for 6 to 15, and no account is
        // made (ticking the policy box again checks the fields anew, as closing the keyboard does).
        ((CheckBox) app.current().findViewById(R.id.checkbox)).setChecked(false);
        // emailStep ticks the box again, so the change from unticked to ticked runs the checks on
        // the new values.
        emailStep(app, "cat@mail.example", "cat@mail.example", "abc12");
        RegInputLayout password = app.current().findViewById(R.id.input_password_ei);
        // The password field's error must be exactly the 6-to-15 length tip from the app's
        // resources.
        assertEquals(app.current().getString(R.string.guideRegisterTipPwdLength), String.valueOf(password.getError()));
        assertEquals(0, ((RegMainActivity) app.current()).currentItem);
        assertFalse(AppDriver.server.hasAccount("cat@mail.example"));
    }

    /** Forgotten password: the stand-in mails a code, the new password is set and then works. */
    @Test
    public void forgottenPasswordIsReset() {
        register(app, "dan@mail.example", "secret12");
        logOut(app);
        app.click(R.id.guide_main_login);
        app.follow(1000);
        app.click(R.id.forgotpwd_textview);
        assertEquals(ForgetPasswordActivity.class, app.follow(1000).getClass());
        app.type(R.id.et_findpw_email, "dan@mail.example");
        // The email field loses focus before the tap, as when the user closes the keyboard.
        app.tapOutside();
        app.click(R.id.guide_next_btn);
        // Ten seconds allow for the server to make and record the code before the code screen
        // opens.
        assertEquals(ForgetPasswordCodeActivity.class, app.follow(10000).getClass());
        // The code is taken from the server's record of the last code sent to that address.
        app.type(R.id.et_findpw_code, AppDriver.server.lastCodeSentTo("dan@mail.example"));
        app.tapOutside();
        app.click(R.id.guide_next_btn);
        assertEquals(ResetPasswordActivity.class, app.follow(1000).getClass());
        app.type(R.id.et_reset_pw, "newpass34");
        app.type(R.id.et_reset_pw_again, "newpass34");
        app.tapOutside();
        app.click(R.id.btn_resetpwd_ok);
        // After the reset succeeds, the app returns to the login screen.
        assertEquals(LoginActivity.class, app.follow(10000).getClass());
        logIn(app, "dan@mail.example", "newpass34");
        assertEquals(NewMainActivity.class, app.follow(20000).getClass());
    }

    /** A visitor weighs without an account: added from the family screen, the visitor screen opens. */
    @Test
    public void visitorModeOpensItsScreen() {
        register(app, "eve@mail.example", "secret12");
        app.click(R.id.tab_me_layout);
        // Row 0 of the settings tab's list opens the scale settings.
        clickSettingRow(app, 0);
        assertEquals(ScaleSettingActivity.class, app.follow(1000).getClass());
        app.click(R.id.ll_family);
        assertEquals(NewFamilyManagerActivity.class, app.follow(1000).getClass());
        app.click(R.id.ll_add_visitor_user);
        assertEquals(NewAddMemberActivity.class, app.follow(1000).getClass());
        app.click(R.id.age_layout);
        // The age tap shows a dialog tagged userInfoPopupAge, which pick confirms with its preset
        // value.
        pick(app, "userInfoPopupAge");
        app.click(R.id.member_finish);
        // Finishing the new visitor member opens the visitor screen within five seconds.
        assertEquals(VisitorActivity.class, app.follow(5000).getClass());
    }

    /** Log-off asks for a reason and a confirmation; the stand-in keeps the reason and no longer has the account. */
    @Test
    public void logOffRemovesTheAccount() {
        register(app, "fay@mail.example", "secret12");
        openSettings(app);
        app.click(R.id.btn_logoff);
        assertEquals(UserLogoffReasonActivity.class, app.follow(3000).getClass());
        // The extra second lets the reason rows be filled in before the first one is read.
        app.idle(1000);
        LinearLayout reasons = app.current().findViewById(R.id.logoff_container);
        // Ticks the first reason row's check box, which is then submitted.
        app.click(reasons.getChildAt(0).findViewById(R.id.reason_id_ck));
        app.click(R.id.commit_reason_btn);
        assertEquals(UserLogoffComfirmActivity.class, app.follow(1000).getClass());
        app.click(R.id.logoff_ck);
        app.click(R.id.goto_logoff_btn);
        assertEquals(GuideMainActivity.class, app.follow(10000).getClass());
        assertFalse(AppDriver.server.hasAccount("fay@mail.example"));
        // The server keeps the submitted reason ids as the string "1".
        assertEquals("1", AppDriver.server.logoffReasonsOf("fay@mail.example").getString("reasonIds"));
    }

    /** Settings' feedback row opens the feedback screen. */
    @Test
    public void settingsFeedbackRowOpensFeedback() {
        register(app, "joy@mail.example", "secret12");
        openSettings(app);
        app.click(R.id.setting_feedback);
        assertEquals(UserFeedBackActivity.class, app.follow(1000).getClass());
    }

    /** A push naming a target of the main screen opens the app there: welcome, main screen, weight target. */
    @Test
    public void aPushOpensTheMainScreensTarget() {
        register(app, "ivy@mail.example", "secret12");
        // quit closes the screens only, and the account stays signed in.
        app.quit();
        Application context = RuntimeEnvironment.getApplication();
        // Sent straight to the push receiver, as a push with jumpType "key" and jumpKey
        // "A_SetGoal" would arrive; jumpUrl is "0".
        context.sendBroadcast(new Intent(context, JpushReceiver.class).putExtra("jumpType", "key")
                .putExtra("jumpKey", "A_SetGoal").putExtra("jumpUrl", "0"));
        assertEquals(WelcomeActivity.class, app.follow(1000).getClass());
        assertEquals(NewMainActivity.class, app.follow(20000).getClass());
        // The receiver's chain runs from the welcome screen to the main screen, which then opens
        // the weight target screen on its own.
        assertEquals(ScaleWeightTargetActivity.class, app.follow(3000).getClass());
    }

    /** Opened by a push at a target, the main screen still changes tab: its settings tab hides the home page. */
    @Test
    public void aPushOpenedMainScreenStillChangesTab() {
        register(app, "kit@mail.example", "secret12");
        app.quit();
        Application context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, JpushReceiver.class).putExtra("jumpType", "key")
                .putExtra("jumpKey", "A_SetGoal").putExtra("jumpUrl", "0"));
        app.follow(1000);
        // Kept so its fragments can be inspected after the target screen has closed.
        NewMainActivity main = (NewMainActivity) app.follow(20000);
        assertEquals(ScaleWeightTargetActivity.class, app.follow(3000).getClass());
        // Back finishes the target screen, and destroyFinished brings the main screen to the front
        // again.
        app.back();
        app.click(R.id.tab_me_layout);
        // The home fragment, found under its class name as tag, must be hidden once the settings
        // tab is showing.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isHidden());
    }

    /** A weigh-in reminder that falls due posts its notification, and a tap on it opens the main screen. */
    @Test
    public void dueReminderNotifiesAndItsTapOpensTheMainScreen() throws Exception {
        register(app, "gus@mail.example", "secret12");
        app.quit();
        Application context = RuntimeEnvironment.getApplication();
        Calendar due = Calendar.getInstance();
        // Two minutes ahead; the hour and minute go in as strings along with the morning alert
        // type, so a run at 8:11 sets 8:13.
        due.add(Calendar.MINUTE, 2);
        AlarmScheduler.setAlarmTime(context, String.valueOf(due.get(Calendar.HOUR_OF_DAY)),
                String.valueOf(due.get(Calendar.MINUTE)), EnumAlertType.ALERT_MONING.getName());

        // The alarm goes off: Android sends its broadcast to the receiver the manifest declares.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // Sending the alarm's PendingIntent delivers its broadcast at once, without waiting for
        // the trigger time.
        alarm.operation.send();
        app.idle(100);
        // The first posted notification must carry the app's morning reminder text.
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.alertMoningText), notification.extras.getString(Notification.EXTRA_TEXT));

        // Sending the content intent plays the user's tap, which starts the main screen with
        // "from" set to "fromAlarm".
        notification.contentIntent.send();
        Activity main = app.follow(1000);
        assertEquals(NewMainActivity.class, main.getClass());
        assertEquals("fromAlarm", main.getIntent().getStringExtra("from"));
        // Once the main screen has opened this way, no notification is left showing.
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** After a reboot the boot receiver the manifest declares sets the stored weigh-in time's alarm again. */
    @Test
    public void bootSetsTheWeighInAlarmAgain() {
        Application context = RuntimeEnvironment.getApplication();
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MINUTE, 3);
        // As the reminder settings store a morning weigh-in time.
        AlertFlagStore.putFlagPair(EnumAlertTimesType.ALERT_MONING_HOUR.getName(), String.valueOf(due.get(Calendar.HOUR_OF_DAY)),
                EnumAlertTimesType.ALERT_MONING_MINUTE.getName(), String.valueOf(due.get(Calendar.MINUTE)));
        // The morning flag is stored as false, alongside the hour and minute three minutes ahead.
        AlertFlagStore.putFlag(EnumAlertBooleanType.ALERT_MONING_BOOLEAN.getName(), false);

        // The implicit boot broadcast reaches whichever receiver the manifest declares for it.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.idle(100);
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmsFor(context, AlertReceiver.class)) {
            // Whole minutes are compared: trigger times are divided by 60000, and the due time has
            // its seconds and milliseconds set to zero, so 8:14:37.512 becomes 8:14:00.000.
            times.add(alarm.triggerAtTime / 60000);
        }
        due.set(Calendar.SECOND, 0);
        due.set(Calendar.MILLISECOND, 0);
        assertTrue(times.contains(due.getTimeInMillis() / 60000));
    }

    /** A come-back reminder the account's sync stored is set for its day, and when due posts its text. */
    @Test
    public void comeBackReminderNotifiesWhenDue() throws Exception {
        register(app, "hal@mail.example", "secret12");
        app.quit();
        Application context = RuntimeEnvironment.getApplication();
        for (EnumAlertBooleanType off : new EnumAlertBooleanType[]{EnumAlertBooleanType.ALERT_MONING_BOOLEAN,
                EnumAlertBooleanType.ALERT_MIDDAY_BOOLEAN, EnumAlertBooleanType.ALERT_AFTERNOON_BOOLEAN}) {
            // The three daily reminder flags are stored as true before the reset; afterwards only
            // alarms aimed at the come-back receiver are read.
            AlertFlagStore.putFlag(off.getName(), true);
        }
        // A reminder row as the sync saves it from the server, then its reset of the alarms.
        UseageAlertBean reminder = new UseageAlertBean();
        reminder.setId(7);
        reminder.setContent("Step on the scale again");
        // A day number of 1 is what puts the alarm on tomorrow, as the DAY_OF_YEAR check below
        // requires.
        reminder.setDay_number(1);
        // The remainder of the epoch milliseconds by a day's length gives the milliseconds since
        // midnight UTC, so 09:30 UTC gives 34,200,000.
        reminder.setShow_time((int) (System.currentTimeMillis() % (24 * 3600 * 1000L)));
        DatabaseHelper.getInstance(context).getDao(UseageAlertBean.class).create(reminder);
        // The reset schedules alarms from the stored rows, including this one.
        UnusedAlertUtils.resetAlerts(context);

        // The first scheduled alarm whose intent names AlertAppUsedReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarmsFor(context, AlertAppUsedReceiver.class).get(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        alarm.operation.send();
        app.idle(100);
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Step on the scale again", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    /** A due come-back reminder is posted on a channel that exists, as Android 8 and later need to show it. */
    @Test
    public void comeBackReminderIsPostedOnAnExistingChannel() throws Exception {
        register(app, "ida@mail.example", "secret12");
        app.quit();
        Application context = RuntimeEnvironment.getApplication();
        UseageAlertBean reminder = new UseageAlertBean();
        reminder.setId(8);
        reminder.setContent("Time to weigh in");
        // The row's id 8 is the alarmId the broadcast below names, so the receiver finds this
        // content.
        DatabaseHelper.getInstance(context).getDao(UseageAlertBean.class).create(reminder);

        // As the alarm sends it when due.
        context.sendBroadcast(new Intent(context, AlertAppUsedReceiver.class)
                .putExtra("alarmId", 8).putExtra("currentTime", System.currentTimeMillis()));
        app.idle(100);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        String channel = shadowOf(manager).getAllNotifications().get(0).getChannelId();
        // The notification's channel id must be set and must be registered with the
        // NotificationManager.
        assertTrue(channel != null && manager.getNotificationChannel(channel) != null);
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarmsFor(Application context, Class<?> receiver) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Matched by the class name of the component in the PendingIntent's saved intent; the
            // list keeps the order getScheduledAlarms gives.
            if (receiver.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                alarms.add(alarm);
            }
        }
        return alarms;
    }

    /** From the launcher to the main screen through the guide's registration: email, about you, devices. */
    static Activity register(AppDriver app, String email, String password) {
        app.launch();
        // With no one signed in, launch reaches login, and back from there opens the guide.
        app.follow(3000);
        app.back();
        assertEquals(GuideMainActivity.class, app.follow(1000).getClass());
        app.click(R.id.guide_main_register);
        assertEquals(RegMainActivity.class, app.follow(1000).getClass());
        emailStep(app, email, email, password);
        // Two seconds let the sign-up request reach the server before its account list is checked.
        app.idle(2000);
        assertTrue(AppDriver.server.hasAccount(email));

        // About you: name, sex, age (birthday) and height with its unit, through the pickers.
        app.type(R.id.reg_nickname_layout, email.substring(0, email.indexOf('@')));
        ((RadioButton) app.current().findViewById(R.id.sexfemale)).setChecked(true);
        // The age field is covered by a view that takes the tap and shows the dialog tagged
        // userInfoPopupAge.
        app.click(app.current().findViewById(R.id.reg_age_layout).findViewById(R.id.input_cover_tv));
        pick(app, "userInfoPopupAge");
        app.click(app.current().findViewById(R.id.reg_height_layout).findViewById(R.id.input_cover_tv));
        pick(app, "userInfoPopupHeight");
        app.click(R.id.guide_next_btn);
        // currentItem 2 is the devices page, reached only when the about-you page was accepted.
        assertEquals(2, ((RegMainActivity) app.current()).currentItem);

        // Devices: the first one offered (the scale).
        GridView grid = app.current().findViewById(R.id.main_gridview);
        // The grid's first child is the first device offered, and it is chosen through its image.
        app.click(grid.getChildAt(0).findViewById(R.id.device_img));
        app.click(R.id.guide_device_btn);
        // Up to 30 seconds of app time are given for the main screen to open.
        Activity main = app.follow(30000);
        assertEquals(NewMainActivity.class, main.getClass());
        return main;
    }

    /**
     * confirm is separate from email, so callers can make the two differ; the policy box is ticked
     * last, after all four fields are filled.
     */
    static void emailStep(AppDriver app, String email, String confirm, String password) {
        app.type(R.id.input_email_ei, email);
        app.type(R.id.input_email_comfirm_ei, confirm);
        app.type(R.id.input_password_ei, password);
        app.type(R.id.input_password_comfirm_ei, password);
        ((CheckBox) app.current().findViewById(R.id.checkbox)).setChecked(true);
        // Focus leaves the last field before the register button is tapped.
        app.tapOutside();
        app.click(R.id.guide_reg_btn);
    }

    static void logIn(AppDriver app, String email, String password) {
        app.type(R.id.email_edittext, email);
        app.type(R.id.password_edittext, password);
        app.tapOutside();
        // Focus leaves the password field before next is tapped; the caller decides which screen
        // to expect afterwards.
        app.click(R.id.guide_next_btn);
    }

    /** The main screen's settings tab, then its last row (Settings). */
    static void openSettings(AppDriver app) {
        app.click(R.id.tab_me_layout);
        clickSettingRow(app, 4);
        assertEquals(SettingActivity.class, app.follow(1000).getClass());
    }

    static void clickSettingRow(AppDriver app, int row) {
        // Rows are the list's children in layout order, counted from 0; the tap goes to each row's
        // setting_item_layout.
        LinearLayout rows = app.current().findViewById(R.id.setting_normal_itemlist);
        app.click(rows.getChildAt(row).findViewById(R.id.setting_item_layout));
    }

    /** Settings, log out: the guide opens. */
    static void logOut(AppDriver app) {
        openSettings(app);
        app.click(R.id.btn_exit);
        // Leaving through the settings' exit button lands on the guide within three seconds.
        assertEquals(GuideMainActivity.class, app.follow(3000).getClass());
    }

    /** Confirms the picker dialog shown under that tag with its preset value. */
    static void pick(AppDriver app, String tag) {
        // The dialog is found by its fragment tag on the current screen, which must be a
        // FragmentActivity.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag(tag);
        app.click(dialog.getView().findViewById(R.id.btn_save_tv));
    }
}
