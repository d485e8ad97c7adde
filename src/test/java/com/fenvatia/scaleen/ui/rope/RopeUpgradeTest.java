/*
 * Drives the app end to end against the local server and a StubRope to check that published
 * firmware ends up installed on the rope, in two ways. Each test publishes an image on the server.
 * Then firmwareScreen signs in, connects the rope from the rope home and opens the firmware
 * screen, whose has-new layout shows that the download arrived. Tapping the update text starts the
 * install. The Nordic path needs the started DFU service to be run by hand, while the other path
 * runs by itself; both wait on rope.getInstalled() and compare its bytes with the image. The
 * fields app, rope and home are set by firmwareScreen and read by the other helpers and by
 * ropeAway.
 */
package com.fenvatia.scaleen.ui.rope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenvatia.scaleen.AppDriver;
import com.fenvatia.scaleen.R;
import com.fenvatia.scaleen.logic.login.AccountLogicManager;
import com.fenvatia.scaleen.ui.rope.home.RopeHomeFragment;
import com.fenvatia.scaleen.ui.rope.upgrade.RopeUpgradeManager;
import com.fenvatia.scaleen.ui.rope.upgrade.nrf.DfuService;
import com.fenvatia.stub.ble.StubRope;
import com.ixrivio.yunmaihttpsdk.LocalServerRedirect;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The rope's firmware upgrade: firmware the server publishes is downloaded when the rope connects,
 * offered on the rope's firmware screen, and sent to the stand-in rope: to its boot loader through
 * the app's Nordic DFU service, or, for a rope that is no Nordic model, over its own link; the
 * screen reports the outcome.
 *
 * <p>Runs in a JVM of its own whose working directory is "/", as an Android app's process has: the
 * Nordic library names the files of a firmware ZIP by their canonical path less its first
 * character (pom.xml, execution rope-upgrade-test; alone: {@code mvn -o test-compile
 * surefire:test@rope-upgrade-test}).
 */
@RunWith(RobolectricTestRunner.class)
public class RopeUpgradeTest {

    /**
     * Runs once for the class: the server is started before any test builds an app.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer();
        // LocalServerRedirect.PROPERTY is set to the server's base URL before any AppDriver
        // exists, so it is already in place when the app starts.
        System.setProperty(LocalServerRedirect.PROPERTY, AppDriver.server.baseUrl());
    }

    private AppDriver app;
    /**
     * Null when a test fails before firmwareScreen creates it; ropeAway then skips the power-off.
     */
    private StubRope rope;
    /**
     * Kept so that connectAndOpenFirmwareScreen can reconnect and reopen the settings from the
     * same rope home after the rope restarts.
     */
    private RopeHomeFragment home;

    @After
    public void ropeAway() {
        // The rope's link and the signed-in user outlive the application between tests.
        if (rope != null && rope.isConnected()) {
            // Powering off while connected lets the app see a disconnection, and the second of
            // idling lets it handle that before the next test starts.
            rope.powerOff();
            app.idle(1000);
        }
        // Runs even when no rope was made, so a test that failed early still leaves no signed-in
        // user behind.
        AccountLogicManager.getInstance().logoutAndReset();
    }

    /** A firmware zip for the Secure DFU: a manifest, the image and its init packet (size, CRC32, version 1.6). */
    private static byte[] firmwareZip(byte[] image) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(image);
        // The init packet is 10 bytes, little-endian: the image length, the CRC32, then 1 and 6.
        // For the 5000-byte image the length bytes are 88 13 00 00. The cast keeps the CRC's low
        // 32 bits, which is all of it.
        byte[] init = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(image.length).putInt((int) crc.getValue()).put((byte) 1).put((byte) 6).array();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write("{\"manifest\":{\"application\":{\"bin_file\":\"application.bin\",\"dat_file\":\"application.dat\"}}}"
                    .getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("application.dat"));
            zip.write(init);
            zip.putNextEntry(new ZipEntry("application.bin"));
            zip.write(image);
        }
        return bytes.toByteArray();
    }

    /**
     * Signs in, connects the rope from the rope home and opens its firmware screen, which offers
     * the update.
     */
    private Activity firmwareScreen(String email, String name, String address) {
        // A fresh AppDriver on each call; each test calls this once, so app and rope belong to
        // that test.
        app = new AppDriver();
        RopeFlow.signIn(app, email);
        FragmentActivity main = RopeFlow.launchToMain(app);
        home = RopeFlow.openRopeHome(app, main);
        rope = new StubRope(main, name, address);
        Activity upgrade = connectAndOpenFirmwareScreen();
        // The firmware must be published before this call, because this line asserts that the
        // has-new layout is visible.
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.firmware_update_has_new_layout).getVisibility());
        return upgrade;
    }

    /**
     * Connects the rope from the rope home's free mode, waits until the app downloaded the firmware
     * the server offers it, and opens the rope's firmware screen from its settings.
     */
    private Activity connectAndOpenFirmwareScreen() {
        FragmentActivity main = home.requireActivity();
        // Tapping free mode is where RopeFlow.connectRope connects; the back step then returns to
        // the rope home, whose settings are opened below.
        RopeFlow.tap(app, home, R.id.ll_exercise_freedom);
        RopeFlow.connectRope(app, rope);
        app.back();
        // The app asks the server for firmware a moment after the rope tells its version, and
        // downloads what it offers.
        for (int i = 0; i < 100 && !RopeUpgradeManager.cache.hasUpgradeBean(main, rope.getAddress()); i++) {
            app.idle(200);
        }

        Activity device = RopeFlow.openRopeSettings(app, home);
        app.click(device.findViewById(R.id.setting_update));
        // The screen the click opened is the firmware screen that the tests assert on; one more
        // second of idling runs its start-up before it is returned.
        Activity upgrade = app.follow(3000);
        app.idle(1000);
        return upgrade;
    }

    @Test
    public void publishedFirmwareIsInstalledThroughTheNordicDfu() throws Exception {
        byte[] image = new byte[5000];
        // Seeded, so the image has the same bytes on every run.
        new Random(7).nextBytes(image);
        // The phone's storage, where the app keeps the firmware it downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Published under the same name the StubRope gets below, so the server offers it when that
        // rope connects.
        AppDriver.server.publishFirmware("FENVATIA-R2DFU", 106, firmwareZip(image), "Steadier count;Longer battery");
        Activity upgrade = firmwareScreen("dfu@mail.example", "FENVATIA-R2DFU", "C0:22:33:44:55:77");
        app.click(upgrade.findViewById(R.id.firmware_update_text));
        app.idle(500);

        // The app started its DFU service on the rope's address; it runs as Android would run it.
        Intent dfu = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("C0:22:33:44:55:77", dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        // Robolectric records a started service without running it, so the service is built from
        // the recorded intent and started by hand with start id 1.
        Robolectric.buildService(DfuService.class, dfu).create().startCommand(0, 1);
        // Up to 600 waits of 200 ms for the transfer; the loop ends once getInstalled is non-null.
        for (int i = 0; i < 600 && rope.getInstalled() == null; i++) {
            app.idle(200);
        }
        assertTrue(Arrays.equals(image, rope.getInstalled()));
        // The rope restarts on its new firmware and advertises until the app finds it again.
        View newest = upgrade.findViewById(R.id.firmware_update_already_newest_layout);
        // The rope advertises again on every wait, up to 60 times 500 ms, because the app finds
        // the rope only while it advertises. Once the newest layout shows, the updating layout
        // must be gone.
        for (int i = 0; i < 60 && newest.getVisibility() != View.VISIBLE; i++) {
            rope.advertise();
            app.idle(500);
        }
        assertEquals(View.VISIBLE, newest.getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.firmware_updating_layout).getVisibility());
    }

    @Test
    public void publishedFirmwareIsInstalledOverTheRopesOwnLink() throws Exception {
        // A FENVATIA-R1 takes its firmware as it is: the image, whose first bytes are its version (1.6).
        byte[] image = new byte[300];
        // Seeded like the Nordic test; bytes 0 and 1 are then overwritten with the version.
        new Random(9).nextBytes(image);
        image[0] = 1;
        image[1] = 6;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The raw image is published, not a ZIP. The 1 and 6 at its head are what the version row
        // later shows as V1.6.
        AppDriver.server.publishFirmware(StubRope.NAME, 106, image, "Steadier count");
        Activity upgrade = firmwareScreen("own@mail.example", StubRope.NAME, "C0:22:33:44:55:66");
        // No service is started here: the click alone starts the transfer.
        app.click(upgrade.findViewById(R.id.firmware_update_text));

        // The app sends the image in packets over the rope's own link; the rope checks each and
        // the whole, and installs it.
        for (int i = 0; i < 600 && rope.getInstalled() == null; i++) {
            app.idle(200);
        }
        // One more second lets the screen switch from its updating layout to its newest layout
        // before the asserts.
        app.idle(1000);
        assertTrue(Arrays.equals(image, rope.getInstalled()));
        assertEquals(View.VISIBLE, upgrade.findViewById(R.id.firmware_update_already_newest_layout).getVisibility());
        assertEquals(View.GONE, upgrade.findViewById(R.id.firmware_updating_layout).getVisibility());

        // The rope restarts on it; the user goes back to the rope home and connects it again.
        for (int i = 0; i < 3; i++) {
            // Three backs close the screens opened on the way to the firmware screen, so
            // connectAndOpenFirmwareScreen starts again from the rope home.
            app.back();
        }
        // The row reads the version string resource followed by V1.6, which shows that the rope
        // runs the new image after reconnecting.
        TextView version = connectAndOpenFirmwareScreen().findViewById(R.id.version);
        assertEquals(upgrade.getString(R.string.rope_bind_firmware_version) + "V1.6", version.getText().toString());
    }
}
