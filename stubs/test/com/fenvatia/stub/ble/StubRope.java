package com.fenvatia.stub.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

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
 *
 * <p>Its Nordic boot loader takes a firmware update as the Secure DFU service (FE59) does: select,
 * create, packet-receipt setting, checksum (offset and CRC32 of what it holds) and execute on the
 * control point, the objects' bytes on the packet characteristic. The init packet it takes holds
 * the image's size and CRC32 (little-endian) and its version (two bytes); an object executed
 * before all its bytes came, an image longer than the init packet says, or one whose CRC32 differs
 * is refused. When the whole image is in and checks, the rope installs it (its device info
 * reports the new version) and restarts: every link drops.
 *
 * <p>A rope that is no Nordic model takes an update over its own link instead, on the command
 * characteristic: frames 0x0D, total length, command, payload, CRC-16 (CCITT, start 0xFFFF,
 * big-endian) of the bytes before it. Asked (0xF0) it answers 0xF0 with its image code and version;
 * the head (0xF1: image size, 4 bytes; the image's CRC-16; the number of packets; the image code it
 * is built for; a version, 2 bytes each) it answers 0xF1 when the code is its own; then come the
 * packets (0xF2: number, payload length, 2 bytes each, payload) in order. When the last one is in,
 * it checks the size and CRC-16 of the whole image and answers 0xF3 with 1 (installed: it runs the
 * image, whose first two bytes are its version, its device info reports it, and it restarts: every
 * link drops) or 0 (refused). A head for another image code, a packet out of order or of a wrong
 * length ends the update with 0xF3, 0.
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
    private int major = 1;
    private int minor = 5;
    private int imageCode = 1;
    /** The own-link update under way: image size, CRC-16, packets, packets received; null when none. */
    private int[] update;
    private final ByteArrayOutputStream updateImage = new ByteArrayOutputStream();

    static final UUID DFU_SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");
    static final UUID DFU_CONTROL = UUID.fromString("8ec90001-f315-4f60-9fb8-838830daea50");
    static final UUID DFU_PACKET = UUID.fromString("8ec90002-f315-4f60-9fb8-838830daea50");
    private static final int COMMAND_MAX = 256;
    private static final int DATA_MAX = 4096;
    private final BluetoothGattCharacteristic dfuControl = new BluetoothGattCharacteristic(DFU_CONTROL,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE);
    private final Handler dfuHandler = new Handler(Looper.getMainLooper());
    /** The init packet being received (command object) and the one executed. */
    private ByteArrayOutputStream command = new ByteArrayOutputStream();
    private byte[] initPacket;
    /** The image: bytes of executed data objects, then those of the object being received. */
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int executedSize;
    private int objectType;
    private int objectSize;
    private int receiptEvery;
    private int packetsSinceReceipt;
    private byte[] installed;

    public StubRope(Context context, String address) {
        this(context, NAME, address);
    }

    public StubRope(Context context, String name, String address) {
        super(context, name, address);
        BluetoothGattService dfu = new BluetoothGattService(DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        dfuControl.addDescriptor(new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        dfu.addCharacteristic(dfuControl);
        dfu.addCharacteristic(new BluetoothGattCharacteristic(DFU_PACKET,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        addService(dfu);
    }

    /** The firmware image installed (by the boot loader or over the own link), or null. */
    public byte[] getInstalled() {
        return installed;
    }

    @Override
    protected void onWrite(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        if (c.getUuid().equals(DFU_PACKET)) {
            ByteArrayOutputStream into = objectType == 1 ? command : image;
            into.write(value, 0, value.length);
            if (receiptEvery > 0 && ++packetsSinceReceipt == receiptEvery) {
                packetsSinceReceipt = 0;
                byte[] held = objectType == 1 ? command.toByteArray() : image.toByteArray();
                dfuHandler.post(() -> notifyOn(g, dfuControl, answer(3, 1, held.length, crc(held))));
            }
        } else if (c.getUuid().equals(DFU_CONTROL)) {
            dfuHandler.post(() -> onControl(g, value));
        }
    }

    /** A control point order: answers 0x60, the order, a result (1 success) and its values. */
    private void onControl(BluetoothGatt g, byte[] order) {
        ByteBuffer in = ByteBuffer.wrap(order).order(ByteOrder.LITTLE_ENDIAN);
        int op = in.get() & 0xFF;
        switch (op) {
            case 0x06: {
                int type = in.get();
                byte[] held = type == 1 ? command.toByteArray() : image.toByteArray();
                notifyOn(g, dfuControl, answer(op, 1, type == 1 ? COMMAND_MAX : DATA_MAX, held.length, crc(held)));
                break;
            }
            case 0x01: {
                int type = in.get();
                int size = in.getInt();
                if (size > (type == 1 ? COMMAND_MAX : DATA_MAX)) {
                    notifyOn(g, dfuControl, answer(op, 4));
                    return;
                }
                objectType = type;
                objectSize = size;
                packetsSinceReceipt = 0;
                if (type == 1) {
                    command = new ByteArrayOutputStream();
                } else {
                    // The object starts at the end of the last executed one.
                    byte[] kept = image.toByteArray();
                    image.reset();
                    image.write(kept, 0, executedSize);
                }
                notifyOn(g, dfuControl, answer(op, 1));
                break;
            }
            case 0x02:
                receiptEvery = in.getShort() & 0xFFFF;
                notifyOn(g, dfuControl, answer(op, 1));
                break;
            case 0x03: {
                byte[] held = objectType == 1 ? command.toByteArray() : image.toByteArray();
                notifyOn(g, dfuControl, answer(op, 1, held.length, crc(held)));
                break;
            }
            case 0x04:
                execute(g);
                break;
            default:
                notifyOn(g, dfuControl, answer(op, 2));
                break;
        }
    }

    private void execute(BluetoothGatt g) {
        if (objectType == 1) {
            byte[] init = command.toByteArray();
            if (init.length != objectSize || init.length < 10) {
                notifyOn(g, dfuControl, answer(4, 8));
                return;
            }
            initPacket = init;
            image.reset();
            executedSize = 0;
            notifyOn(g, dfuControl, answer(4, 1));
            return;
        }
        byte[] held = image.toByteArray();
        if (initPacket == null || held.length - executedSize != objectSize) {
            notifyOn(g, dfuControl, answer(4, 8));
            return;
        }
        ByteBuffer init = ByteBuffer.wrap(initPacket).order(ByteOrder.LITTLE_ENDIAN);
        int size = init.getInt();
        int expectedCrc = init.getInt();
        if (held.length > size || (held.length == size && crc(held) != expectedCrc)) {
            // Invalid object.
            notifyOn(g, dfuControl, answer(4, 5));
            return;
        }
        executedSize = held.length;
        notifyOn(g, dfuControl, answer(4, 1));
        if (held.length == size) {
            // The image is whole and checks: installed, and the rope restarts on it.
            installed = held;
            major = init.get();
            minor = init.get();
            initPacket = null;
            dfuHandler.postDelayed(this::powerOff, 200);
        }
    }

    private static byte[] answer(int op, int result, int... values) {
        ByteBuffer out = ByteBuffer.allocate(3 + 4 * (result == 1 ? values.length : 0)).order(ByteOrder.LITTLE_ENDIAN);
        out.put((byte) 0x60).put((byte) op).put((byte) result);
        if (result == 1) {
            for (int v : values) {
                out.putInt(v);
            }
        }
        return out.array();
    }

    private static int crc(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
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
        if (order.length >= 6 && order[0] == 0x0D && (order[1] & 0xFF) == order.length) {
            ownLinkUpdate(order);
            return;
        }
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
                info[0] = (byte) major;
                info[1] = (byte) minor;
                for (int i = 0; i < 6; i++) {
                    info[2 + i] = (byte) Integer.parseInt(parts[i], 16);
                }
                info[8] = (byte) battery;
                info[9] = (byte) imageCode;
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

    private void ownLinkUpdate(byte[] frame) {
        int n = frame.length;
        if (crc16(frame, n - 2) != (((frame[n - 2] & 0xFF) << 8) | (frame[n - 1] & 0xFF))) {
            rejected.add(frame);
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(frame, 3, n - 5);
        switch (frame[2] & 0xFF) {
            case 0xF0:
                sendLater(updateFrame(0xF0, imageCode, major, minor));
                break;
            case 0xF1: {
                int size = in.getInt();
                int crc = in.getShort() & 0xFFFF;
                int packets = in.getShort() & 0xFFFF;
                if ((in.getShort() & 0xFFFF) != imageCode || packets == 0) {
                    endUpdate(false);
                    return;
                }
                update = new int[]{size, crc, packets, 0};
                updateImage.reset();
                sendLater(updateFrame(0xF1, 1));
                break;
            }
            case 0xF2: {
                int number = in.getShort() & 0xFFFF;
                int length = in.getShort() & 0xFFFF;
                if (update == null || number != update[3] || length != n - 9) {
                    endUpdate(false);
                    return;
                }
                updateImage.write(frame, 7, length);
                if (++update[3] == update[2]) {
                    byte[] image = updateImage.toByteArray();
                    boolean good = image.length == update[0] && crc16(image, image.length) == update[1];
                    if (good) {
                        installed = image;
                        major = image[0];
                        minor = image[1];
                    }
                    endUpdate(good);
                    if (good) {
                        // Installed: the rope restarts on it, as after a boot-loader install.
                        dfuHandler.postDelayed(this::powerOff, 200);
                    }
                }
                break;
            }
            default:
                rejected.add(frame);
                break;
        }
    }

    private void endUpdate(boolean installed) {
        update = null;
        sendLater(updateFrame(0xF3, installed ? 1 : 0));
    }

    /** An own-link update frame: 0x0D, length, command, payload bytes, CRC-16. */
    private static byte[] updateFrame(int command, int... payload) {
        byte[] frame = new byte[5 + payload.length];
        frame[0] = 0x0D;
        frame[1] = (byte) frame.length;
        frame[2] = (byte) command;
        for (int i = 0; i < payload.length; i++) {
            frame[3 + i] = (byte) payload[i];
        }
        int crc = crc16(frame, frame.length - 2);
        frame[frame.length - 2] = (byte) (crc >> 8);
        frame[frame.length - 1] = (byte) crc;
        return frame;
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of the first length bytes. */
    private static int crc16(byte[] bytes, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (bytes[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }
}
