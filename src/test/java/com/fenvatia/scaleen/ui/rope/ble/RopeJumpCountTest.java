/*
 * Checks the Bluetooth path under the exercise screen without the app's UI: one RopeBleManager
 * scans, connects, sends the start order and hands incoming frames to listeners. The scan listener
 * collects what advertising finds, and the connect listener decodes type-89 frames into
 * RopeDecodeBean. The main looper is idled after each step whose callbacks are posted to it. The
 * test runs under a plain Application, so only what it sets up itself is active.
 */
package com.fenvatia.scaleen.ui.rope.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenvatia.ble.bean.BleDeviceBean;
import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.ble.core.BleScanner;
import com.fenvatia.ble.util.HexStringUtils;
import com.fenvatia.scaleen.ui.rope.bean.RopeDecodeBean;
import com.fenvatia.stub.ble.StubRope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rope search finds the rope, the rope manager connects, the start order reaches the rope,
 * and the jumps of the running session come back through the manager's listeners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RopeJumpCountTest {

    @Test
    public void jumpCountArrivesThroughTheRopeManager() {
        Application app = RuntimeEnvironment.getApplication();
        StubRope rope = new StubRope(app, "C0:22:33:44:55:66");
        // BleCore is initialised with the application before RopeBleManager is fetched and used.
        BleCore.getInstance().initModel(app);
        RopeBleManager manager = RopeBleManager.Companion.getInstance();

        final List<BleDeviceBean> found = new ArrayList<>();
        BleScanner.onScannerListener scanListener = new BleScanner.onScannerListener() {
            @Override
            public void onScannerResult(BleDeviceBean deviceBean) {
                found.add(deviceBean);
            }

            @Override
            public void onScannerState(BleResponse.BleScannerCode code) {
            }
        };
        // Sessions as the exercise screen reads them: the running session's frames (type 89).
        final List<RopeDecodeBean> sessions = new ArrayList<>();
        BleCore.onConnectListener dataListener = response -> {
            // Only SUCCESS responses are decoded. Their characteristic value is turned into a hex
            // string, which both parse methods take.
            if (response.getCode() == BleResponse.BleResponseCode.SUCCESS) {
                String data = HexStringUtils.byteToStr(response.getBean().getCharacteristic().getValue());
                if (RopeDecodeUtils.parseDataType(data) == 89) {
                    sessions.add(RopeDecodeUtils.parseSimpleData(data));
                }
            }
        };
        manager.addScannerListener(scanListener);
        manager.addConnectListener(dataListener);

        // The scan looks for the name RopeBleManager provides. The advertise call delivers its
        // result at once, so found is checked without idling.
        manager.startScan(RopeBleManager.Companion.getScanName(), "", 30000L);
        rope.advertise();
        assertEquals(1, found.size());
        manager.connect(found.get(0));
        // Idling runs the connection callbacks posted to the main looper; isBleReady is asserted
        // only after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RopeBleManager.Companion.isBleReady());

        // buildStartOrder(1, 100) carries the target of 100 that the rope reports back.
        // subscribe() gets no handlers, so the check is the rope's state after idling.
        new RopeBleSender().sendData(RopeBleManager.Companion.buildStartOrder(1, 100), 100).subscribe();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rope.isRunning());
        assertEquals(100, rope.getTarget());

        // The frame reaches the listener without idling: exactly one session, with count 42 and
        // action time 30.
        assertTrue(rope.jump(42, 30));
        assertEquals(1, sessions.size());
        assertEquals(42, sessions.get(0).getCount());
        assertEquals(30, sessions.get(0).getActionTime());

        // The manager comes from getInstance, so its listeners are removed and the rope
        // disconnected; a last idle runs the disconnection callbacks.
        manager.removeScannerListener(scanListener);
        manager.removeConnectListener(dataListener);
        manager.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
