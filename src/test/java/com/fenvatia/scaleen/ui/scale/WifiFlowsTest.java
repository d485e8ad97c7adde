/*
 * Tests of the Wi-Fi scale's setup and message flows. Each test creates a StubScale with a model
 * name and address and signs up. It then binds the scale from the device list by weighing on it
 * and takes the new main screen. From there it either drives the Wi-Fi setup page (network list,
 * password, join) or answers readings the server already holds as uploaded over Wi-Fi. Lists are
 * measured and laid out by hand at 1000 × 2000 px before their child rows are read. Waits poll
 * app.idle with caps, because some of the app's timers follow real time.
 */
package com.fenvatia.scaleen.ui.scale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.common.UserInfoManager;
import com.fenvatia.scaleen.logic.db.WeightRecordQuery;
import com.fenvatia.scaleen.ui.activity.main.wifimessage.WeightMessageAcivity;
import com.fenvatia.scaleen.ui.scale.setting.ScaleSettingActivity;
import com.fenvatia.scaleen.ui.scale.setting.bind.list.BindDeviceListActivity;
import com.fenvatia.scaleen.ui.scale.setting.bind.main.NewBindMainActivity;
import com.fenvatia.scaleen.ui.scale.setting.bind.weight.BindWeightActivity;
import com.fenvatia.scaleen.ui.scale.setting.bind.wifi.BindWifiActivity;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock.BindMyDeviceInfoActivity;
import com.fenvatia.stub.ble.StubScale;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * The Wi-Fi scale's two flows: setting its Wi-Fi from the bound scale's page, and the readings it
 * uploads over Wi-Fi, claimed or refused on the message screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiFlowsTest {

    private final AppDriver app = new AppDriver();

    /**
     * One server for the whole class, so every test uses its own email and scale address.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
    }

    @After
    public void signOut() {
        ScaleUser.signOut(app);
    }

    /**
     * Finds a row by exact shown text among the rows laid out in a 1000 × 2000 px area. A row
     * outside that area is not a child and is not found.
     */
    private static View row(RecyclerView list, String text) {
        // A spec of 0 means UNSPECIFIED with size 0, so the list measures to whatever size it asks
        // for.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScaleUser.withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        // The failure message adds the shown texts, adapter count, child count and height. These
        // tell an empty adapter apart from rows that were never laid out.
        throw new AssertionError(text + " not listed in " + ScaleUser.texts(list) + list.getAdapter().getItemCount() + "/" + list.getChildCount() + " " + list.getHeight());
    }

    /** Binds the Wi-Fi scale (an IS2P) by weighing on it, and returns the main screen. */
    private Activity bindWifiScale(StubScale scale) {
        // Assumes a user is already signed in; callers sign up first.
        ScaleUser.bluetoothOn();
        Activity main = ScaleUser.openMain(app);
        app.click(main.findViewById(R.id.tab_me_layout));
        ViewGroup rows = main.findViewById(R.id.setting_normal_itemlist);
        // The third row (index 2) of the me tab's settings list opens the device list.
        Activity devices = ScaleUser.open(app, rows.getChildAt(2).findViewById(R.id.setting_item_layout), BindDeviceListActivity.class);
        app.idle(1000);
        RecyclerView list = ScaleUser.recycler(devices.getWindow().getDecorView());
        // Laid out by hand so the device list has child rows to tap.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first listed device type is tapped.
        Activity bind = ScaleUser.open(app, list.getChildAt(0), BindWeightActivity.class);
        scale.advertise();
        app.idle(1500);
        assertTrue(scale.weigh(70.5f, 480, 22.4f));
        app.idle(1500);
        app.click(bind.findViewById(R.id.goto_bind_btn));
        app.click(bind.findViewById(R.id.finish_btn));
        // The new main screen loads the bound devices.
        main = ScaleUser.backToMain(app, main);
        app.idle(1000);
        return main;
    }

    /**
     * Builds a scan result through its public fields. Every network gets the same frequency, and
     * level is the signal strength in dBm.
     */
    private static ScanResult network(String ssid, String bssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = level;
        r.frequency = 2437;
        return r;
    }

    /**
     * Signs up, binds the scale, and opens its Wi-Fi setup from its device page; returns the
     * setup once the scale's list shows first.
     */
    private Activity openWifiSetup(String email, StubScale scale, String first) {
        ScaleUser.signUp(app, email);
        Activity main = bindWifiScale(scale);
        Activity settings = ScaleUser.open(app, main.findViewById(R.id.iv_setting), ScaleSettingActivity.class);
        app.idle(1000);
        // The settings page's first list row is tapped to reach the bound scale's info page.
        RecyclerView devices = ScaleUser.recycler(settings.getWindow().getDecorView());
        devices.measure(0, 0);
        devices.layout(0, 0, 1000, 2000);
        Activity info = ScaleUser.open(app, devices.getChildAt(0), BindMyDeviceInfoActivity.class);
        app.click(info.findViewById(R.id.my_device_resetwifi));
        // Resetting Wi-Fi first opens the search screen.
        Activity search = app.follow(3000);
        assertTrue("got " + search, search instanceof NewBindMainActivity);
        // The scale shows up in the search that looks for it.
        app.idle(500);
        scale.advertise();
        // Up to 100000 ms for the search to find the advertising scale and open the Wi-Fi page.
        Activity bindWifi = app.follow(100000);
        assertTrue("got " + bindWifi, bindWifi instanceof BindWifiActivity);
        // The scale is asked for its list a moment (real time) after the page opens.
        RecyclerView networks = bindWifi.findViewById(R.id.ping_wifilist_ry);
        // Up to 600 × 100 ms = 60 s for the given name to appear. The page is returned whether or
        // not it did, so callers' later assertions show what was listed.
        for (int i = 0; i < 600 && !ScaleUser.texts(networks).contains(first); i++) {
            app.idle(100);
        }
        return bindWifi;
    }

    @Test
    public void theScaleJoinsTheNetworkPickedFromItsList() {
        // The scale knows two networks with their passwords; the phone's scan adds a third network
        // that the scale lacks.
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "FENVATIA-IS2P", "C0:11:22:33:44:61");
        scale.addNetwork("Kitchen", "a4:2b:b0:11:22:33", "pass1234");
        scale.addNetwork("Garden", "d8:07:b6:44:55:66", "other");
        // The phone sees both networks and one the scale does not.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setScanResults(Arrays.asList(network("Kitchen", "a4:2b:b0:11:22:33", -50),
                network("Garden", "d8:07:b6:44:55:66", -70), network("Street", "00:1a:2b:3c:4d:5e", -90)));
        Activity bindWifi = openWifiSetup("wifibind@mail.example", scale, "Kitchen");
        RecyclerView networks = bindWifi.findViewById(R.id.ping_wifilist_ry);
        String listed = ScaleUser.texts(networks);
        assertTrue(listed, listed.contains("Garden"));
        // Only networks the scale reports are listed. Street, seen only by the phone, is left out.
        assertFalse(listed, listed.contains("Street"));
        app.click(row(networks, "Kitchen").findViewById(R.id.my_device_name_layout));
        app.idle(500);
        EditText password = bindWifi.findViewById(R.id.bind_input_pw_et);
        password.setText("pass1234");
        // IME_ACTION_DONE on the password field submits it, as the keyboard's done key would.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The app asks the scale for its Wi-Fi state every three seconds (real time).
        for (int i = 0; i < 600 && !bindWifi.isFinishing(); i++) {
            app.idle(100);
        }
        // The scale joined the picked network with its matching password.
        assertEquals("Kitchen", scale.getJoinedNetwork());
        assertTrue(bindWifi.isFinishing());
    }

    /** A 15-character password fills whole 20-byte pieces; nothing is sent after them, and the scale joins. */
    @Test
    public void aPasswordFillingWholePiecesReachesTheScaleWithNothingAfterIt() {
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "FENVATIA-IS2P", "C0:11:22:33:44:64");
        // The password is exactly 15 characters.
        scale.addNetwork("Attic", "a4:2b:b0:77:88:99", "fifteen-chars15");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setScanResults(Arrays.asList(network("Attic", "a4:2b:b0:77:88:99", -50)));
        Activity bindWifi = openWifiSetup("wholepieces@mail.example", scale, "Attic");
        app.click(row(bindWifi.findViewById(R.id.ping_wifilist_ry), "Attic").findViewById(R.id.my_device_name_layout));
        app.idle(500);
        EditText password = bindWifi.findViewById(R.id.bind_input_pw_et);
        password.setText("fifteen-chars15");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        for (int i = 0; i < 600 && !bindWifi.isFinishing(); i++) {
            app.idle(100);
        }
        assertEquals("Attic", scale.getJoinedNetwork());
        // The scale's rejected list is empty after the join.
        assertEquals(0, scale.getRejected().size());
    }

    @Test
    public void aScaleOtherThanTheIs2pListsNetworksByNameInPieces() {
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "FENVATIA-ISMW2", "C0:11:22:33:44:63");
        scale.addNetwork("Kitchen", "a4:2b:b0:11:22:33", "pass1234");
        scale.addNetwork("Upstairs living room 5 GHz band", "d8:07:b6:44:55:66", "other");
        // The phone is on Kitchen.
        android.net.wifi.WifiInfo on = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        // The phone's own connection is Kitchen, which the list is expected to mark.
        Shadows.shadowOf(on).setSSID("Kitchen");
        Shadows.shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE))
                .setConnectionInfo(on);
        // Waiting on the long name means the rows are checked only after that whole name is
        // listed; texts cannot contain it in part.
        Activity bindWifi = openWifiSetup("wifinames@mail.example", scale, "Upstairs living room 5 GHz band");

        RecyclerView networks = bindWifi.findViewById(R.id.ping_wifilist_ry);
        assertEquals(View.VISIBLE, row(networks, "Kitchen").findViewById(R.id.search_wifi_current_wifi).getVisibility());
        // Rows that are not the phone's network keep the mark INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row(networks, "Upstairs living room 5 GHz band").findViewById(R.id.search_wifi_current_wifi).getVisibility());
    }

    @Test
    public void readingsUploadedOverWifiAreClaimedOrRefused() {
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "FENVATIA-IS2P", "C0:11:22:33:44:62");
        ScaleUser.signUp(app, "wifimsg@mail.example");
        int userId = UserInfoManager.getInstance().getLoginUserId();
        // Two readings are queued on the server for this user and scale address before the scale
        // is bound.
        AppDriver.server.uploadWifiWeight(userId, "C0:11:22:33:44:62", 68.4f, 500, 21.0f);
        AppDriver.server.uploadWifiWeight(userId, "C0:11:22:33:44:62", 91.2f, 520, 30.0f);
        Activity main = bindWifiScale(scale);
        // Polls up to 50 s for the home's message dot to show.
        for (int i = 0; i < 500 && main.findViewById(R.id.iv_message_reddot).getVisibility() != View.VISIBLE; i++) {
            app.idle(100);
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_message_reddot).getVisibility());

        Activity messages = ScaleUser.open(app, main.findViewById(R.id.iv_message), WeightMessageAcivity.class);
        app.idle(1000);
        RecyclerView list = ScaleUser.recycler(messages.getWindow().getDecorView());
        // Yes claims 68.4 for this user; no refuses 91.2.
        app.click(row(list, "68.4").findViewById(R.id.is_you_yes));
        app.idle(1500);
        app.click(row(list, "91.2").findViewById(R.id.is_you_no));
        app.idle(1500);
        // Both answers empty the server's queue, and only the claimed weight joins the user's
        // weights.
        assertEquals(0, AppDriver.server.wifiWeightsQueued(userId));
        assertTrue(AppDriver.server.weightsOf(userId).contains(68.4f));
        assertFalse(AppDriver.server.weightsOf(userId).contains(91.2f));
        String shown = ScaleUser.texts(list);
        // The refused row leaves the list.
        assertFalse(shown, shown.contains("91.2"));

        messages.finish();
        // Polls up to 50 s for the dot to hide once the screen has closed.
        for (int i = 0; i < 500 && main.findViewById(R.id.iv_message_reddot).getVisibility() == View.VISIBLE; i++) {
            app.idle(100);
        }
        assertEquals(View.GONE, main.findViewById(R.id.iv_message_reddot).getVisibility());
        // The claimed reading is among the member's weighings on the phone.
        java.util.List<Float> kept = new java.util.ArrayList<>();
        // Reads the phone's local records for this user, so the claimed reading must have been
        // stored on the phone as well as on the server.
        for (Object w : new WeightRecordQuery(main, WeightRecordQuery.USER_ONLY, new Object[] {userId}).listAll(com.fenvatia.scaleen.logic.bean.WeightInfo.class)) {
            kept.add(((com.fenvatia.scaleen.logic.bean.WeightInfo) w).getWeight());
        }
        assertTrue(kept.toString(), kept.contains(68.4f) && !kept.contains(91.2f));
    }

    /** A reading refused just as the message screen is closed is not listed again when it reopens. */
    @Test
    public void aReadingRefusedAsTheScreenClosesIsNotListedAgain() {
        StubScale scale = new StubScale(RuntimeEnvironment.getApplication(), "FENVATIA-IS2P", "C0:11:22:33:44:65");
        ScaleUser.signUp(app, "wifimsgclose@mail.example");
        int userId = UserInfoManager.getInstance().getLoginUserId();
        AppDriver.server.uploadWifiWeight(userId, "C0:11:22:33:44:65", 66.1f, 500, 20.0f);
        AppDriver.server.uploadWifiWeight(userId, "C0:11:22:33:44:65", 88.7f, 520, 29.0f);
        Activity main = bindWifiScale(scale);
        for (int i = 0; i < 500 && main.findViewById(R.id.iv_message_reddot).getVisibility() != View.VISIBLE; i++) {
            app.idle(100);
        }
        Activity messages = ScaleUser.open(app, main.findViewById(R.id.iv_message), WeightMessageAcivity.class);
        app.idle(1000);
        RecyclerView list = ScaleUser.recycler(messages.getWindow().getDecorView());
        View refused = row(list, "88.7");
        assertEquals(2, list.getChildAdapterPosition(refused));
        // The answer goes out, and the screen closes before the server's reply comes back.
        AppDriver.tap(refused.findViewById(R.id.is_you_no));
        // The tap and the finish both happen before the looper is idled, so the server's reply
        // arrives after the screen has closed.
        messages.finish();
        app.idle(0);
        app.idle(1500);
        // One reading is left queued: the refusal reached the server, and 66.1 is still waiting.
        assertEquals(1, AppDriver.server.wifiWeightsQueued(userId));

        // Reopening the screen reads the queue again.
        messages = ScaleUser.open(app, main.findViewById(R.id.iv_message), WeightMessageAcivity.class);
        app.idle(1000);
        String shown = ScaleUser.texts(ScaleUser.recycler(messages.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("66.1"));
        // The refused 88.7 is not listed again, while the unanswered 66.1 still is.
        assertFalse(shown, shown.contains("88.7"));
    }
}
