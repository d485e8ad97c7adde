package com.fenvatia.stub.ble;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stands in for the wristband (advertised as {@link #NAME}, the model the app's device table
 * calls a smart band), on Robolectric's Bluetooth shadows.
 *
 * <p>It takes the commands the band's GATT client (WristBandDevice) writes: 0x21, 0xFF, header,
 * length, payload, in packets of at most 20 bytes that it joins again; and carries out those the
 * app sends: an alarm into one of its eight slots (header 0x14: slot, 0, hour, minute, weekday
 * bits, text) or a cleared slot, do not disturb on (header 0x06 with the window) or off (all
 * zero), the sedentary reminder (0x17), a text alert (0x31: type, 0xFF, UTF-8 text), unbind
 * (0x05), the update mode (0x03), its clock's hours (0x15: 0 for 12, 1 for 24), the exercises it
 * shows (0x1B: their codes, one byte each), its wearer and step goal (0x20: age, height, sex,
 * weight, steps low byte, steps high byte). Asked which exercises it supports (0x1A) it answers
 * 0x23, 0xFF, 0x1A, length, the number it shows, the exercise codes it was given; asked its
 * version (0x00), 0x23, 0xFF, 0x00, length, the version's numbers. A frame that does not add up
 * is kept as rejected.
 */
public class StubBand extends StubBleDevice {
    public static final String NAME = "Fit HR1-EN";

    /** Alarm of a slot: {on (1/0), hour, minute, weekday bits}; null when the slot is empty. */
    private final int[][] alarms = new int[8][];
    private final List<byte[]> rejected = new ArrayList<>();
    private final List<String> alerts = new ArrayList<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private int[] quietWindow;
    private byte[] sedentary;
    private boolean bound = true;
    private boolean dfuMode;
    private int maxSports = 5;
    private int[] sports = {4, 7, 129, 136, 140};
    private int[] shownSports;
    private int hours = 24;
    private int stepGoal;
    private final byte[] version = {1, 2, 5};

    public StubBand(Context context, String address) {
        super(context, NAME, address);
    }

    public int[] getAlarm(int slot) {
        return alarms[slot];
    }

    /** The do-not-disturb window {start hour, start minute, end hour, end minute}; null when off. */
    public int[] getQuietWindow() {
        return quietWindow;
    }

    public byte[] getSedentary() {
        return sedentary;
    }

    /** The hours its clock shows: 12 or 24. */
    public int getHours() {
        return hours;
    }

    /** The codes of the exercises it shows, as the app chose them; null until it did. */
    /** The daily steps the app last set as the goal; 0 until it did. */
    public int getStepGoal() {
        return stepGoal;
    }

    public int[] getShownSports() {
        return shownSports;
    }

    public List<String> getAlerts() {
        return alerts;
    }

    public List<byte[]> getRejected() {
        return rejected;
    }

    public boolean isBound() {
        return bound;
    }

    public boolean isInDfuMode() {
        return dfuMode;
    }

    /** The exercises the band says it supports, and how many it shows at once. */
    public void setSports(int max, int... codes) {
        this.maxSports = max;
        this.sports = codes;
    }

    @Override
    protected void onCommand(byte[] packet) {
        if (pending.size() == 0 && (packet.length < 4 || packet[0] != 0x21 || packet[1] != (byte) 0xFF)) {
            rejected.add(packet);
            return;
        }
        pending.write(packet, 0, packet.length);
        byte[] frame = pending.toByteArray();
        int length = frame[3] & 0xFF;
        if (frame.length < 4 + length) {
            return;
        }
        pending.reset();
        if (frame.length > 4 + length) {
            rejected.add(frame);
            return;
        }
        carryOut(frame[2] & 0xFF, Arrays.copyOfRange(frame, 4, frame.length));
    }

    private void carryOut(int header, byte[] payload) {
        switch (header) {
            case 0x14:
                alarm(payload);
                break;
            case 0x06:
                if (payload.length == 6 && payload[1] == 0x01) {
                    quietWindow = new int[]{payload[2], payload[3], payload[4], payload[5]};
                } else if (payload.length == 6) {
                    quietWindow = null;
                } else {
                    rejected.add(payload);
                }
                break;
            case 0x17:
                sedentary = payload;
                break;
            case 0x31:
                if (payload.length >= 2) {
                    alerts.add(new String(payload, 2, payload.length - 2, StandardCharsets.UTF_8));
                }
                break;
            case 0x1A:
                byte[] answer = new byte[5 + sports.length];
                answer[0] = 0x23;
                answer[1] = (byte) 0xFF;
                answer[2] = 0x1A;
                answer[3] = (byte) (1 + sports.length);
                answer[4] = (byte) maxSports;
                for (int i = 0; i < sports.length; i++) {
                    answer[5 + i] = (byte) sports[i];
                }
                sendLater(answer);
                break;
            case 0x15:
                if (payload.length == 1 && (payload[0] == 0 || payload[0] == 1)) {
                    hours = payload[0] == 0 ? 12 : 24;
                } else {
                    rejected.add(payload);
                }
                break;
            case 0x1B:
                shownSports = new int[payload.length];
                for (int i = 0; i < payload.length; i++) {
                    shownSports[i] = payload[i] & 0xFF;
                }
                break;
            case 0x20:
                if (payload.length == 6) {
                    stepGoal = (payload[4] & 0xFF) | (payload[5] & 0xFF) << 8;
                } else {
                    rejected.add(payload);
                }
                break;
            case 0x00:
                byte[] told = new byte[4 + version.length];
                told[0] = 0x23;
                told[1] = (byte) 0xFF;
                told[3] = (byte) version.length;
                System.arraycopy(version, 0, told, 4, version.length);
                sendLater(told);
                break;
            case 0x05:
                bound = false;
                Arrays.fill(alarms, null);
                break;
            case 0x03:
                dfuMode = true;
                break;
            default:
                // Battery and the other queries: nothing for the app to check.
                break;
        }
    }

    private void alarm(byte[] payload) {
        if (payload.length < 6 || (payload[0] & 0xFF) > 7) {
            rejected.add(payload);
            return;
        }
        int slot = payload[0] & 0xFF;
        int hour = payload[2] & 0xFF;
        int minute = payload[3] & 0xFF;
        if (hour == 0 && minute == 0 && payload[4] == 0 && payload.length == 6 && payload[5] == 0) {
            alarms[slot] = null;
        } else if (hour < 24 && minute < 60) {
            alarms[slot] = new int[]{1, hour, minute, payload[4] & 0xFF};
        } else {
            rejected.add(payload);
        }
    }
}
