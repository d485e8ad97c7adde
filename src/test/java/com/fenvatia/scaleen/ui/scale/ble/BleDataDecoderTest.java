/*
 * Checks that BleDataDecoder reads a well-formed weighing frame into a WeightBle and returns null
 * when the checksum or the length byte is off.
 */
package com.fenvatia.scaleen.ui.scale.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenvatia.scaleen.logic.bean.WeightBle;
import com.fenvatia.scaleen.ui.scale.ble.base.BleDataDecoder;

import org.junit.Test;

/**
 * The scale's weighing frame is read only when whole: a wrong checksum or a length byte that does
 * not match drops it.
 */
public class BleDataDecoderTest {
    // 0D, version 1F, length 20, result 02, time, 70.25 kg, 480 ohm, user 4242, live, 22.5 %.
    private static final String BODY = "0D1F1402" + "65A4F1C0" + "1B71" + "01E0" + "00001092" + "00" + "00E1";

    /**
     * Appends the XOR of every byte after the first as two upper-case hex digits, so the leading
     * 0D byte is left out of the checksum.
     */
    private static String withXor(String body) {
        int xor = 0;
        for (int i = 2; i < body.length(); i += 2) {
            xor ^= Integer.parseInt(body.substring(i, i + 2), 16);
        }
        return body + String.format("%02X", xor);
    }

    @Test
    public void wholeFrameIsReadAndBrokenFramesAreDropped() {
        WeightBle weight = BleDataDecoder.decode(withXor(BODY), "FENVATIA-ISM2", "C0:11:22:33:44:55");
        assertEquals(70.25f, weight.getWeight(), 0.001f);
        assertEquals(480, weight.getResistance());
        assertEquals(4242, weight.getUserId());

        String good = withXor(BODY);
        String badChecksum = good.substring(0, good.length() - 2) + "00";
        assertNull(BleDataDecoder.decode(badChecksum, "FENVATIA-ISM2", "C0:11:22:33:44:55"));

        // Drops the last body byte and recomputes the checksum, so only the length byte is wrong:
        // the frame now has 19 bytes while its length byte still says 0x14, that is 20.
        String shortened = withXor(BODY.substring(0, BODY.length() - 2));
        assertNull(BleDataDecoder.decode(shortened, "FENVATIA-ISM2", "C0:11:22:33:44:55"));
    }
}
