package com.fenvatia.stub.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stands in for a BLE peripheral of the app (a scale, a rope) on Robolectric's Bluetooth shadows:
 * it advertises its name to the scans that run, accepts the GATT connection the app opens,
 * offers one service with a write and a notify characteristic, hears every command the app
 * writes, and notifies its frames once the app has turned notifications on. Subclasses say what a
 * command means and what the device sends.
 */
public abstract class StubBleDevice {
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String name;
    private final String address;
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BluetoothGattService service;
    private final BluetoothGattCharacteristic writeCharacteristic;
    private final BluetoothGattCharacteristic notifyCharacteristic;
    private final BluetoothGattDescriptor notifyConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<byte[]> received = new ArrayList<>();
    /** Services a subclass offers beside the command service. */
    private final List<BluetoothGattService> extra = new ArrayList<>();
    /** Every link the app opened, with the callback each one reports to. */
    private final Map<BluetoothGatt, BluetoothGattCallback> links = new LinkedHashMap<>();

    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;

    protected StubBleDevice(Context context, String name, String address) {
        this.name = name;
        this.address = address;
        this.adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        ShadowBluetoothAdapter shadowAdapter = shadowOf(adapter);
        shadowAdapter.setEnabled(true);
        this.device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onGattConnection);

        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        writeCharacteristic = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyConfig = new BluetoothGattDescriptor(CCC,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE);
        notifyCharacteristic.addDescriptor(notifyConfig);
        service.addCharacteristic(writeCharacteristic);
        service.addCharacteristic(notifyCharacteristic);
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Every command the app wrote, in order (checked or not).
     */
    public List<byte[]> getReceived() {
        return received;
    }

    /**
     * Advertising data: the flags, then the complete local name.
     */
    public byte[] advertisingData() {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[3 + 2 + nameBytes.length];
        data[0] = 2;
        data[1] = 0x01;
        data[2] = 0x06;
        data[3] = (byte) (nameBytes.length + 1);
        data[4] = 0x09;
        System.arraycopy(nameBytes, 0, data, 5, nameBytes.length);
        return data;
    }

    /**
     * Shows up in the scans running now; with none running, in the next one started.
     */
    public void advertise() {
        byte[] data = advertisingData();
        ScanRecord record = ScanRecord.parseFromBytes(data);
        // Every advertisement reports a fixed RSSI of -60 dBm, whereas a real scan reports the
        // signal strength measured for each packet it receives.
        ScanResult result = new ScanResult(device, record, -60, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        List<ScanCallback> callbacks = new ArrayList<>(scanner.getScanCallbacks());
        for (BluetoothAdapter.LeScanCallback leCallback : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            leCallback.onLeScan(device, -60, data);
        }
        if (callbacks.isEmpty()) {
            scanner.addScanResult(result);
        }
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /**
     * The app opened a GATT connection: the device answers it right after connectGatt returns,
     * and sits between the link and the app's callback to hear the writes.
     */
    private void onGattConnection(BluetoothGatt newGatt) {
        gatt = newGatt;
        ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notifyCharacteristic);
        for (BluetoothGattService s : extra) {
            shadowGatt.addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                shadowGatt.allowCharacteristicNotification(c);
            }
        }
        appCallback = shadowGatt.getGattCallback();
        links.put(newGatt, appCallback);
        shadowGatt.setGattCallback(new Link(appCallback));
        notifyConfig.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // The connection, like the other callbacks passed on here, reaches the app from the main
        // looper, whereas Android delivers BluetoothGattCallback calls on a binder thread unless
        // connectGatt was given a Handler.
        handler.post(() -> shadowGatt.notifyConnection(address));
    }

    public boolean isConnected() {
        return gatt != null && shadowOf(gatt).isConnected();
    }

    /**
     * The app turned notifications on (wrote the client configuration descriptor).
     */
    public boolean isNotifying() {
        return isConnected() && Arrays.equals(notifyConfig.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    /**
     * Drops every link from the device's side.
     */
    public void powerOff() {
        for (BluetoothGatt g : new ArrayList<>(links.keySet())) {
            if (shadowOf(g).isConnected()) {
                // The app hears of the drop at once, whereas a phone notices that a peripheral
                // lost power only when the link's supervision timeout runs out.
                shadowOf(g).notifyDisconnection(address);
            }
        }
    }

    /**
     * Offers service to the links opened from now on.
     */
    protected void addService(BluetoothGattService s) {
        extra.add(s);
    }

    /**
     * Notifies value on a characteristic of an added service to the app on link g.
     */
    protected void notifyOn(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
        c.setValue(value);
        links.get(g).onCharacteristicChanged(g, c);
    }

    /**
     * The app wrote value to a characteristic of an added service on link g (called before the
     * app hears the write is done).
     */
    protected void onWrite(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
    }

    /**
     * Sends a frame to the app on the notify characteristic; nothing goes out while notifications
     * are off.
     */
    protected boolean send(byte[] frame) {
        if (!isNotifying()) {
            return false;
        }
        notifyCharacteristic.setValue(frame);
        // The notification reaches the app's callback at once on the calling thread, with no radio
        // delay, unlike a real link.
        appCallback.onCharacteristicChanged(gatt, notifyCharacteristic);
        return true;
    }

    /**
     * Sends a frame a moment later, as a device answers after the write is done.
     */
    protected void sendLater(byte[] frame) {
        handler.post(() -> send(frame));
    }

    /**
     * A command the app wrote.
     */
    protected abstract void onCommand(byte[] command);

    /**
     * A device lists its services in the order of their handles: the command service first, then
     * those added. The shadow keeps them in a hash set's order; they are put in handle order.
     */
    @SuppressWarnings("unchecked")
    private void inHandleOrder(BluetoothGatt g) {
        try {
            java.lang.reflect.Field f = ShadowBluetoothGatt.class.getDeclaredField("services");
            f.setAccessible(true);
            List<BluetoothGattService> found = (List<BluetoothGattService>) f.get(shadowOf(g));
            List<BluetoothGattService> order = new ArrayList<>();
            order.add(service);
            order.addAll(extra);
            found.sort((x, y) -> order.indexOf(x) - order.indexOf(y));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's callback, with the device listening in on the writes.
     */
    private class Link extends BluetoothGattCallback {
        private final BluetoothGattCallback appCallback;

        Link(BluetoothGattCallback appCallback) {
            this.appCallback = appCallback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            appCallback.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            inHandleOrder(g);
            appCallback.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue();
            if (characteristic.getUuid().equals(WRITE) && value != null) {
                byte[] command = value.clone();
                received.add(command);
                handler.post(() -> onCommand(command));
            } else if (value != null) {
                onWrite(g, characteristic, value.clone());
            }
            if (extra.contains(characteristic.getService())) {
                // As a phone's stack does, the write is reported after writeCharacteristic returns.
                handler.post(() -> appCallback.onCharacteristicWrite(g, characteristic, status));
                return;
            }
            appCallback.onCharacteristicWrite(g, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            appCallback.onCharacteristicRead(g, characteristic, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            appCallback.onCharacteristicChanged(g, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (extra.contains(descriptor.getCharacteristic().getService())) {
                handler.post(() -> appCallback.onDescriptorWrite(g, descriptor, status));
                return;
            }
            appCallback.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            appCallback.onDescriptorRead(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            appCallback.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onPhyUpdate(BluetoothGatt g, int txPhy, int rxPhy, int status) {
            appCallback.onPhyUpdate(g, txPhy, rxPhy, status);
        }
    }
}
