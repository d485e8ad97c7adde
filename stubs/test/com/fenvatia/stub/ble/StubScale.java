package com.fenvatia.stub.ble;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's body-fat scale (advertised as {@link #NAME}, a model the app's
 * DeviceModelMatcher and ScanRecordParser accept), on Robolectric's Bluetooth shadows.
 *
 * <p>It checks and carries out the commands the app's packet builders write (PacketBuilder,
 * AuxPacketBuilder: 0x0D, length, command, payload, CRC8; the Wi-Fi password frame with an XOR and
 * in 20-byte pieces): it keeps up to {@link #CAPACITY} users, the one selected, the time it was
 * given, the alarm, the Wi-Fi password and modes, and answers with the frames the app's parsers
 * read (BleDataDecoder, ScaleDataInterceptor: 0x0D, version, length, type, payload, XOR). A
 * command that fails its check is ignored. {@link #weigh} sends a measurement of the weight,
 * resistance and fat the caller gives, for the selected user, as live readings and a result.
 */
public class StubScale extends StubBleDevice {
    public static final String NAME = "FENVATIA-SCALE-3G";
    public static final int CAPACITY = 8;
    /** Version 30 and above: the scale's fat value is used as it is. */
    public static final int VERSION = 0x1F;

    /** A user the scale holds. */
    public static class User {
        public final int id;
        public final int height;
        public final int age;
        public final int sex;
        public final int unit;
        public final float basisWeight;
        public final int bodyType;

        User(int id, int height, int age, int sex, int unit, float basisWeight, int bodyType) {
            this.id = id;
            this.height = height;
            this.age = age;
            this.sex = sex;
            this.unit = unit;
            this.basisWeight = basisWeight;
            this.bodyType = bodyType;
        }
    }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<byte[]> rejected = new ArrayList<>();
    private int selectedUserId;
    /** The scale's clock runs on from the time last set: its lead over this machine's clock. */
    private long clockOffsetMillis;
    private long powerOffSeconds = getTimeSeconds();
    private boolean measuring;
    private int reportMode;
    private int smallMode;
    private int wifiMode;
    private String wifiPassword;
    /** The networks within reach: name, BSSID, password. */
    private final List<String[]> networks = new ArrayList<>();
    /** The network the scale joined, or null. */
    private String[] joined;
    private byte[] passwordBuffer;
    private int passwordFill;
    private final int[] alarm = {0x3E, 0, 0, 7, 0};
    private int ringPlayed = -1;
    private final String serialNumber;

    public StubScale(Context context, String address) {
        this(context, NAME, address);
    }

    public StubScale(Context context, String name, String address) {
        super(context, name, address);
        this.serialNumber = "SN" + address.replace(":", "");
    }

    public Map<Integer, User> getUsers() {
        return users;
    }

    /** A user another phone stored on the scale (170 cm, 30 years, male, kg). */
    public void addUser(int id) {
        users.put(id, new User(id, 170, 30, 1, 1, 0f, 0));
    }

    public User getSelectedUser() {
        return users.get(selectedUserId);
    }

    public long getTimeSeconds() {
        return (System.currentTimeMillis() + clockOffsetMillis) / 1000;
    }

    public List<byte[]> getRejected() {
        return rejected;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    /** A network within the scale's reach, which it joins when sent this password for it. */
    public void addNetwork(String ssid, String bssid, String password) {
        networks.add(new String[] {ssid, bssid, password});
    }

    /** The name of the network the scale joined, or null. */
    public String getJoinedNetwork() {
        return joined == null ? null : joined[0];
    }

    /** The alarm as last set: days, on (1), tone, hour, minute. */
    public int[] getAlarm() {
        return alarm.clone();
    }

    public int getRingPlayed() {
        return ringPlayed;
    }

    public boolean isMeasuring() {
        return measuring;
    }

    public int getReportMode() {
        return reportMode;
    }

    public int getSmallMode() {
        return smallMode;
    }

    public int getWifiMode() {
        return wifiMode;
    }

    /**
     * Someone steps on: live readings climbing to kg, then the result with the resistance (ohm)
     * and fat (%) given, for the selected user (0 when none is). False when the app is not
     * listening.
     */
    public boolean weigh(float kg, int resistance, float fatPercent) {
        int weight = Math.round(kg * 100);
        int time = (int) getTimeSeconds();
        for (int step = 1; step <= 3; step++) {
            int live = weight * step / 3;
            if (!send(frame(0x01, int32(time), int16(live)))) {
                return false;
            }
        }
        byte[] result = new byte[15];
        System.arraycopy(int32(time), 0, result, 0, 4);
        System.arraycopy(int16(weight), 0, result, 4, 2);
        System.arraycopy(int16(resistance), 0, result, 6, 2);
        System.arraycopy(int32(selectedUserId), 0, result, 8, 4);
        result[12] = 0;
        System.arraycopy(int16(Math.round(fatPercent * 10)), 0, result, 13, 2);
        measuring = false;
        return send(frame(0x02, result));
    }

    /**
     * A frame of type with payload: 0x0D, version, length, type, payload, XOR of bytes 1 to n-2.
     */
    public static byte[] frame(int type, byte[]... payload) {
        int size = 5;
        for (byte[] part : payload) {
            size += part.length;
        }
        byte[] bytes = new byte[size];
        bytes[0] = 0x0D;
        bytes[1] = (byte) VERSION;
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

    static byte[] int32(long value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    static byte[] int16(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    static int readInt(byte[] data, int from, int count) {
        int value = 0;
        for (int i = from; i < from + count; i++) {
            value = (value << 8) | (data[i] & 0xFF);
        }
        return value;
    }

    /**
     * CRC-8, polynomial 0x07, start 0, as the app's HexStringUtils.CRC8.
     */
    static byte crc8(byte[] bytes, int length) {
        int crc = 0;
        for (int i = 0; i < length; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }

    private void ack(int command, int status) {
        sendLater(frame(0x17, new byte[]{(byte) command, (byte) status}));
    }

    @Override
    protected void onCommand(byte[] command) {
        if (passwordBuffer != null) {
            collectPassword(command);
            return;
        }
        if (command.length >= 4 && command[0] == 0x0D && (command[2] & 0xFF) == 0x22) {
            passwordBuffer = new byte[command[1] & 0xFF];
            passwordFill = 0;
            collectPassword(command);
            return;
        }
        if (command.length < 4 || command[0] != 0x0D || (command[1] & 0xFF) != command.length
                || crc8(command, command.length - 1) != command[command.length - 1]) {
            rejected.add(command);
            return;
        }
        int cmd = command[2] & 0xFF;
        switch (cmd) {
            case 0x10:
                onUser(command);
                break;
            case 0x11:
                measuring = true;
                ack(cmd, 0);
                break;
            case 0x12:
                measuring = false;
                ack(cmd, 0);
                break;
            case 0x13:
                reportMode = command[3];
                ack(cmd, 0);
                break;
            case 0x14:
                smallMode = command[3];
                ack(cmd, 0);
                break;
            case 0x15: {
                byte[] mac = macBytes();
                sendLater(frame(0x40, mac, new byte[]{(byte) VERSION, 1, 100}));
                break;
            }
            case 0x16:
                sendLater(frame(0x42, serialNumber.getBytes(StandardCharsets.US_ASCII)));
                break;
            case 0x17:
                sendLater(userList());
                break;
            case 0x18:
                powerOffSeconds = getTimeSeconds();
                clockOffsetMillis = (readInt(command, 3, 4) & 0xFFFFFFFFL) * 1000 - System.currentTimeMillis();
                sendLater(frame(0x03, int32(getTimeSeconds()), int32(powerOffSeconds)));
                break;
            case 0x20:
                sendLater(frame(0x30, new byte[]{(byte) (joined != null ? 1 : 0)}));
                break;
            case 0x21:
                onNetworkList(command[4] & 0xFF, command[5] & 0xFF);
                break;
            case 0x23:
                wifiMode = command[3];
                ack(cmd, 0);
                break;
            case 0x25:
                for (int i = 0; i < 5; i++) {
                    alarm[i] = command[3 + i] & 0xFF;
                }
                sendLater(frame(0x35, new byte[]{0}));
                break;
            case 0x26:
                sendLater(frame(0x36, new byte[]{(byte) alarm[0], (byte) alarm[1], (byte) alarm[2],
                        (byte) alarm[3], (byte) alarm[4]}));
                break;
            case 0x27:
                ringPlayed = command[3] & 0xFF;
                ack(cmd, 0);
                break;
            default:
                ack(cmd, 1);
                break;
        }
    }

    /**
     * User command: opcode 1 stores or updates, 2 selects, 3 deletes. With every place taken, a
     * new user is refused and the scale asks for room (frame 0x04).
     */
    private void onUser(byte[] command) {
        int opt = command[3];
        int id = readInt(command, 4, 4);
        User user = new User(id, command[8] & 0xFF, command[9] & 0xFF, command[10], command[11],
                readInt(command, 12, 2) / 100f, command[14]);
        switch (opt) {
            case 1:
            case 2:
                if (!users.containsKey(id) && users.size() >= CAPACITY) {
                    ack(0x10, 1);
                    sendLater(frame(0x04));
                    return;
                }
                users.put(id, user);
                if (opt == 2) {
                    selectedUserId = id;
                }
                ack(0x10, 0);
                break;
            case 3:
                users.remove(id);
                if (selectedUserId == id) {
                    selectedUserId = 0;
                }
                ack(0x10, 0);
                break;
            default:
                ack(0x10, 1);
                break;
        }
    }

    private byte[] userList() {
        byte[] ids = new byte[1 + users.size() * 4];
        ids[0] = (byte) users.size();
        int at = 1;
        for (int id : users.keySet()) {
            System.arraycopy(int32(id), 0, ids, at, 4);
            at += 4;
        }
        return frame(0x41, ids);
    }

    private byte[] macBytes() {
        String[] parts = getAddress().split(":");
        byte[] mac = new byte[6];
        for (int i = 0; i < 6; i++) {
            mac[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return mac;
    }

    /**
     * The password frame comes in 20-byte pieces; once whole, its XOR is checked.
     */
    private void collectPassword(byte[] piece) {
        int count = Math.min(piece.length, passwordBuffer.length - passwordFill);
        System.arraycopy(piece, 0, passwordBuffer, passwordFill, count);
        passwordFill += count;
        if (passwordFill < passwordBuffer.length) {
            return;
        }
        byte[] whole = passwordBuffer;
        passwordBuffer = null;
        byte xor = 0;
        for (int i = 1; i < whole.length - 1; i++) {
            xor ^= whole[i];
        }
        if (xor != whole[whole.length - 1]) {
            rejected.add(whole);
            return;
        }
        wifiPassword = new String(whole, 4, whole.length - 5, StandardCharsets.US_ASCII);
        int index = whole[3] & 0xFF;
        joined = index < networks.size() && networks.get(index)[2].equals(wifiPassword) ? networks.get(index) : null;
        ack(0x22, 0);
    }

    /**
     * The network list (command 0x21 with count and first index; 0, 0 asks for the header). The
     * header tells how many networks are within reach (0x01, count, 0). The IS2P then sends the
     * first three bytes of each network's BSSID and its signal, from the index asked, in one
     * frame (as WifiSearchResolver reads them); other models send one network's name a frame
     * (0x01, count, index, name, two bytes the app skips), as WifiNameSearcher reads them.
     */
    private void onNetworkList(int count, int from) {
        if (count == 0 && from == 0) {
            sendLater(frame(0x31, new byte[]{0x01, (byte) networks.size(), 0}));
            return;
        }
        if (from >= networks.size()) {
            return;
        }
        if (getName().toUpperCase().contains("FENVATIA-IS2P")) {
            byte[] entries = new byte[(networks.size() - from) * 4];
            for (int i = from; i < networks.size(); i++) {
                String[] mac = networks.get(i)[1].split(":");
                for (int b = 0; b < 3; b++) {
                    entries[(i - from) * 4 + b] = (byte) Integer.parseInt(mac[b], 16);
                }
                entries[(i - from) * 4 + 3] = (byte) -60;
            }
            sendInPieces(frame(0x31, new byte[]{0x01, (byte) networks.size(), (byte) from}, entries));
        } else {
            byte[] name = networks.get(from)[0].getBytes(StandardCharsets.UTF_8);
            sendInPieces(frame(0x31, new byte[]{0x01, (byte) networks.size(), (byte) from}, name, new byte[2]));
        }
    }

    /**
     * A frame longer than a notification goes in 20-byte pieces; the second starts with 0x0E,
     * the third and later with 0x0F, each with 19 bytes of the rest.
     */
    private void sendInPieces(byte[] frame) {
        sendLater(java.util.Arrays.copyOf(frame, Math.min(20, frame.length)));
        for (int at = 20, piece = 1; at < frame.length; at += 19, piece++) {
            byte[] next = new byte[1 + Math.min(19, frame.length - at)];
            next[0] = (byte) (piece == 1 ? 0x0E : 0x0F);
            System.arraycopy(frame, at, next, 1, next.length - 1);
            sendLater(next);
        }
    }
}
