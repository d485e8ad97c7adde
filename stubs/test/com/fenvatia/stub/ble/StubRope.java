package com.fenvatia.stub.ble;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the app's skipping rope (advertised as {@link #NAME}, a model the app's
 * RopeBleManager scans for and DeviceModelMatcher and ScanRecordParser accept), on Robolectric's
 * Bluetooth shadows.
 *
 * <p>It checks and carries out the orders RopeBleManager builds (0x0D, 0x01, length, order,
 * payload, XOR): start a session by count or by time, stop it, query it, tell its device info,
 * count and hand over the sessions it stored (a query with no session running starts the free
 * count); and answers with the frames the rope screens read
 * (0x87 stored count, 0x88 stored session, 0x89 running session, 0x8B device info). An order
 * that fails its check is ignored. {@link #jump} sends the running session with the jumps and
 * seconds the caller gives (a session by count ends at its target and reports its final state once
 * more); {@link #storeSession} keeps one for the next hand-over.
 */
public class StubRope extends StubBleDevice {
    public static final String NAME = "FENVATIA-R1";

    private final List<int[]> stored = new ArrayList<>();
    private final List<byte[]> rejected = new ArrayList<>();
    private boolean running;
    private int mode;
    private int target;
    private int jumps;
    private int seconds;
    private int battery = 80;

    public StubRope(Context context, String address) {
        this(context, NAME, address);
    }

    public StubRope(Context context, String name, String address) {
        super(context, name, address);
    }

    public boolean isRunning() {
        return running;
    }

    public int getMode() {
        return mode;
    }

    public int getTarget() {
        return target;
    }

    public List<byte[]> getRejected() {
        return rejected;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * A session the rope kept while the app was away: jumps in seconds.
     */
    public void storeSession(int jumps, int seconds) {
        stored.add(new int[]{jumps, seconds});
    }

    /**
     * The running session reached jumps after seconds; the frame goes to the app. False when no
     * session runs or the app is not listening. A session by count ends at its target.
     */
    public boolean jump(int jumps, int seconds) {
        if (!running) {
            return false;
        }
        this.jumps = jumps;
        this.seconds = seconds;
        boolean sent = send(sessionFrame());
        if (mode == 1 && target > 0 && jumps >= target) {
            // The count is reached: the session stops and its final state is reported once more.
            running = false;
            sendLater(sessionFrame());
        }
        return sent;
    }

    private byte[] sessionFrame() {
        return frame(0x89, StubScale.int32(jumps), StubScale.int32(seconds), StubScale.int32(mode));
    }

    /**
     * A frame of type with payload: 0x0D, 0x01, length, type, payload, XOR of bytes 1 to n-2.
     */
    public static byte[] frame(int type, byte[]... payload) {
        int size = 5;
        for (byte[] part : payload) {
            size += part.length;
        }
        byte[] bytes = new byte[size];
        bytes[0] = 0x0D;
        bytes[1] = 0x01;
        bytes[2] = (byte) size;
        bytes[3] = (byte) type;
        int at = 4;
        for (byte[] part : payload) {
            System.arraycopy(part, 0, bytes, at, part.length);
            at += part.length;
        }
        byte xor = 0;
        for (int i = 1; i < size - 1; i++) {
            xor ^= bytes[i];
        }
        bytes[size - 1] = xor;
        return bytes;
    }

    @Override
    protected void onCommand(byte[] order) {
        byte xor = 0;
        for (int i = 1; i < order.length - 1; i++) {
            xor ^= order[i];
        }
        if (order.length < 5 || order[0] != 0x0D || (order[2] & 0xFF) != order.length
                || xor != order[order.length - 1]) {
            rejected.add(order);
            return;
        }
        switch (order[3] & 0xFF) {
            case 0x03:
                // A query with no session running starts the free count (mode 0, no target),
                // which the app's free mode reads.
                if (!running) {
                    mode = 0;
                    target = 0;
                    jumps = 0;
                    seconds = 0;
                    running = true;
                }
                sendLater(sessionFrame());
                break;
            case 0x07:
                sendLater(frame(0x87, StubScale.int16(stored.size())));
                break;
            case 0x08:
                for (int[] session : stored) {
                    sendLater(frame(0x88, StubScale.int32(session[0]), StubScale.int32(session[1])));
                }
                stored.clear();
                break;
            case 0x09:
                mode = order[4];
                target = StubScale.readInt(order, 5, 4);
                jumps = 0;
                seconds = 0;
                running = true;
                break;
            case 0x0B: {
                String[] parts = getAddress().split(":");
                byte[] info = new byte[10];
                info[0] = 1;
                info[1] = 5;
                for (int i = 0; i < 6; i++) {
                    info[2 + i] = (byte) Integer.parseInt(parts[i], 16);
                }
                info[8] = (byte) battery;
                info[9] = 1;
                sendLater(frame(0x8B, info));
                break;
            }
            case 0xEE:
                running = false;
                break;
            default:
                rejected.add(order);
                break;
        }
    }
}
