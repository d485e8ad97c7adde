/*
 * Drives a whole session against StubScale under Robolectric: the app's search connects to the
 * stub and sends the stored user, and the frame the stub then sends reaches a connect listener
 * that decodes it. Work posted to the main looper runs only when the test idles the looper, so
 * each stage is checked after an idle.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenvatia.ble.bean.BleResponse;
import com.fenvatia.ble.core.BleCore;
import com.fenvatia.ble.util.HexStringUtils;
import com.fenvatia.scaleen.logic.bean.UserBase;
import com.fenvatia.scaleen.logic.bean.WeightBle;
import com.fenvatia.scaleen.ui.scale.ble.base.BleDataDecoder;
import com.fenvatia.stub.ble.StubScale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A scan finds the scale, the app connects, turns notifications on and sends its user; the result
 * the scale sends is read into a WeightBle, as the bind screen reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScaleConnectAndWeighTest {

    @Test
    public void scanConnectSendUserAndReadTheWeight() {
        Application app = RuntimeEnvironment.getApplication();
        StubScale scale = new StubScale(app, "C0:11:22:33:44:55");
        BleCore.getInstance().initModel(app);
        ScaleLocalBluetoothInstance ble = ScaleLocalBluetoothInstance.Companion.getInstance();

        final List<WeightBle> weights = new ArrayList<>();
        BleCore.onConnectListener listener = response -> {
            // Only successful responses are read, and the characteristic's raw bytes are turned
            // into hex because decode takes a hex string.
            if (response.getCode() == BleResponse.BleResponseCode.SUCCESS) {
                String data = HexStringUtils.toHexString(response.getBean().getCharacteristic().getValue());
                WeightBle weight = BleDataDecoder.decode(data, response.getBean().getBleName(), response.getBean().getBleAddr());
                // Frames that decode rejects give null and are not kept, so the size check below
                // counts weighings only.
                if (weight != null) {
                    weights.add(weight);
                }
            }
        };
        ble.getBle().addConnectListener(listener);

        UserBase user = new UserBase();
        user.setUserId(4242);
        user.setHeight(175);
        user.setAge(34);
        user.setBasisWeight(71.5f);
        // The user is set before the search, because the test expects the scale to hold it as soon
        // as the link is ready, with no later call.
        ble.setUser(user);

        ble.searchDeviceMac("", "", 15000, 1);
        scale.advertise();
        // Runs what the search and the advertisement posted to the main looper; the checks below
        // need that work done.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ble.isReady());
        assertEquals(scale.getAddress(), ble.getConnectedDevice().getBleAddr());
        assertNotNull(scale.getSelectedUser());
        assertEquals(4242, scale.getSelectedUser().id);
        assertEquals(71.5f, scale.getSelectedUser().basisWeight, 0.001f);

        assertTrue(scale.weigh(70.25f, 480, 22.5f));
        // Exactly one weighing is expected: weigh sends one result, and the listener keeps only
        // frames that decode.
        assertEquals(1, weights.size());
        WeightBle weight = weights.get(0);
        assertEquals(70.25f, weight.getWeight(), 0.001f);
        assertEquals(480, weight.getResistance());
        assertEquals(22.5f, weight.getFat(), 0.001f);
        assertEquals(4242, weight.getUserId());
        assertEquals(StubScale.NAME, weight.getDeviceName());

        // The listener is removed and the link dropped because BleCore and the scale instance come
        // from getInstance and outlive this test.
        ble.getBle().removeConnectListener(listener);
        ble.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
