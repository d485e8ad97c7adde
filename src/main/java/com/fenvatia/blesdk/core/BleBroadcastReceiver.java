/*
 * Receives the app-scoped BLE broadcasts and converts each one into a `BleResponseData` plus an
 * integer event code for two static listeners. `onReceive` first builds the response from the
 * extras. It then routes DEVICE_FOUND to `deviceFoundListener` when one is set and sends every
 * other action through `eventListener`. Because both listeners are static, every instance delivers
 * to the same pair. `register` must be called with a context before anything arrives.
 */
package com.fenvatia.blesdk.core;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.fenvatia.blesdk.bluetooh.BleHexUtil;
import com.fenvatia.utils.log.LogManager;

/**
 * 需要蓝牙请求服务情况下，添加此广播.
 */
public class BleBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "BleBroadcastReceiver";
    /**
     * Shared by all instances; while it is null, every action except a handled DEVICE_FOUND is
     * dropped.
     */
    private static BleEventListener eventListener;

    public static DeviceFoundListener deviceFoundListener;

    /**
     * These must match the keys senders use; note that DISS_TYPE and SMART_TYPE map to strings
     * that differ from their constant names.
     */
    public interface ExtraKey {

        String DEVICE = "DEVICE";

        String RSSI = "RSSI";

        String SCAN_RECORD = "SCAN_RECORD";

        String SOURCE = "SOURCE";

        String ADDRESS = "ADDRESS";

        String CONNECTED = "CONNECTED";

        String STATUS = "STATUS";

        String UUID = "UUID";

        String VALUE = "VALUE";

        String REQUEST = "REQUEST";

        String DISS_TYPE = "DISSTYPE";

        String SMART_TYPE = "SMARTTYPE";

        String REASON = "REASON";
    }

    public interface BleAction {

        String NOT_SUPPORTED = "com.fenvatia.scaleen.ble.not_supported";

        String NO_BT_ADAPTER = "com.fenvatia.scaleen.ble.no_bt_adapter";

        String BLE_ON = "com.fenvatia.scaleen.ble.on";

        String BLE_OFF = "com.fenvatia.scaleen.ble.off";

        String STATUS_ABNORMAL = "com.fenvatia.scaleen.ble.status_abnormal";

        String REQUEST_FAILED = "com.fenvatia.scaleen.ble.request_failed";

        String DEVICE_FOUND = "com.fenvatia.scaleen.ble.device_found";

        String GATT_CONNECTED = "com.fenvatia.scaleen.ble.gatt_connected";

        String GET_UUID = "com.fenvatia.scaleen.ble.getuuid";

        String GATT_DISCONNECTED = "com.fenvatia.scaleen.ble.gatt_disconnected";

        String SERVICE_DISCOVERED = "com.fenvatia.scaleen.ble.service_discovered";

        String CHARACTERISTIC_READ = "com.fenvatia.scaleen.ble.characteristic_read";

        String CHARACTERISTIC_NOTIFICATION = "com.fenvatia.scaleen.ble.characteristic_notification";

        String CHARACTERISTIC_INDICATION = "com.fenvatia.scaleen.ble.characteristic_indication";

        String CHARACTERISTIC_WRITE = "com.fenvatia.scaleen.ble.characteristic_write";

        String CHARACTERISTIC_CHANGED = "com.fenvatia.scaleen.ble.characteristic_changed";
    }

    public interface BleEventType {

        int BLE_ON = 0;

        int NOT_SUPPORTED = 1;

        int GATT_CONNECTED = 2;

        int DATA_RECEIVED = 3;

        int CHARACTERISTIC_WRITE = 4;

        int GATT_DISCONNECTED = 5;

        int DEVICE_FOUND = 6;

        int SERVICE_DISCOVERED = 7;

        int CONNECT_REQUEST_FAILED = 8;

        int STATUS_ABNORMAL = 9;

        int EVENT_10 = 10;

        int BLE_OFF = 11;

        int EVENT_12 = 12;

        int EVENT_13 = 13;

        int EVENT_15 = 15;
    }

    /**
     * 设置无线广播监听，处理一些与项目有关的蓝牙关联事件.
     * @param listener 无线监听器
     */
    public static void setEventListener(BleEventListener listener) {
        eventListener = listener;
    }

    /**
     * 设置扫描监听
     *
     * @param listener 监听
     */
    public static void setDeviceFoundListener(DeviceFoundListener listener) {
        deviceFoundListener = listener;
    }

    /**
     * 构建广播事件接收.
     *
     * @return Intent 接收
     */
    public IntentFilter buildIntentFilter() {
        // CHARACTERISTIC_INDICATION is not in this filter, so indication broadcasts never reach
        // `onReceive`.
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(BleAction.NOT_SUPPORTED); //不支持
        intentFilter.addAction(BleAction.NO_BT_ADAPTER); //没有蓝牙适配
        intentFilter.addAction(BleAction.STATUS_ABNORMAL); //状态异常
        intentFilter.addAction(BleAction.REQUEST_FAILED); //处理失败
        intentFilter.addAction(BleAction.DEVICE_FOUND); //设别扫描发现
        intentFilter.addAction(BleAction.GATT_CONNECTED); //gatt 连接
        intentFilter.addAction(BleAction.GATT_DISCONNECTED); //gatt 断开
        intentFilter.addAction(BleAction.SERVICE_DISCOVERED); //发现服务
        intentFilter.addAction(BleAction.CHARACTERISTIC_READ); //特征读
        intentFilter.addAction(BleAction.CHARACTERISTIC_NOTIFICATION); //特征通知
        intentFilter.addAction(BleAction.CHARACTERISTIC_WRITE); //特征写
        intentFilter.addAction(BleAction.CHARACTERISTIC_CHANGED); //特征值变化
        intentFilter.addAction(BleAction.BLE_ON); //开蓝牙
        intentFilter.addAction(BleAction.BLE_OFF); //关蓝牙
        intentFilter.addAction(BleAction.GET_UUID); // 透传获得UUID

        return intentFilter;
    }

    /**
     * 注册广播接收.
     *
     * @param context 上下文
     * @return 是否注册
     */
    public boolean register(Context context) {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Mirrors the export choice of the senders' package-scoped broadcasts: on API 33+
                // the receiver is not exported.
                context.registerReceiver(this, buildIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, buildIntentFilter());
            }
            return true;
        }
        return false;
    }

    /**
     * 解除注册广播.
     *
     * @param context 上下文
     * @return 是否解除注册
     */
    public boolean unregister(Context context) {
        if (context != null) {
            // Unlike the screen receivers, this does not catch the exception thrown for a receiver
            // that is not registered.
            context.unregisterReceiver(this);
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle localBundle = intent.getExtras();
        BleResponseData info = null;
        String str = intent.getAction();
        // Without extras, `info` stays null and the listeners receive null.
        if (localBundle != null) {
            BluetoothDevice localBluetoothDevice = localBundle
                    .getParcelable(ExtraKey.DEVICE);
            // Absent keys read as 0, so RSSI and device type default to 0; `dissType` uses -1
            // instead to mark its absence.
            int deviceStatus = localBundle.getInt(ExtraKey.RSSI);
            int smartType = localBundle.getInt(ExtraKey.SMART_TYPE);
            byte[] recordByte = localBundle.getByteArray(ExtraKey.SCAN_RECORD);
            int dissType = -1;
            if (localBundle.containsKey(ExtraKey.DISS_TYPE)) {
                dissType = localBundle.getInt(ExtraKey.DISS_TYPE);
            }
            // With no device, an empty response is used and `dissType` is not applied. If building
            // from the device throws, the empty fallback still gets `dissType`.
            if (localBluetoothDevice == null) {
                info = new BleResponseData();
            } else {
                try {
                    info = new BleResponseData(localBluetoothDevice.getName(),
                            localBluetoothDevice.getAddress(), deviceStatus,
                            recordByte);
                } catch (Exception e) {
                    e.printStackTrace();
                    info = new BleResponseData();
                }
                info.setDissType(dissType);
            }
            info.setSmartType(smartType);
        }
        // With no scan listener set, DEVICE_FOUND falls through to the chain below, matches no
        // branch and is dropped.
        if (BleAction.DEVICE_FOUND.equals(str)) {
            if (BleBroadcastReceiver.deviceFoundListener != null) {
                BleBroadcastReceiver.deviceFoundListener.onDeviceFound(BleEventType.DEVICE_FOUND, info);
                return;
            }

        }

        if (eventListener == null) {
            return;
        }

        // Mapping: connect, disconnect and abnormal-status actions pass straight through; read and
        // changed both become DATA_RECEIVED; NOT_SUPPORTED and NO_BT_ADAPTER both become
        // NOT_SUPPORTED. GET_UUID matches no branch and produces no event.
        if (BleAction.GATT_CONNECTED.equals(str)) {
            eventListener.onEvent(BleEventType.GATT_CONNECTED, info);

        } else if (BleAction.GATT_DISCONNECTED.equals(str))
            eventListener.onEvent(BleEventType.GATT_DISCONNECTED, info);
        else if (BleAction.STATUS_ABNORMAL.equals(str))
            eventListener.onEvent(BleEventType.STATUS_ABNORMAL, info);
        else if (BleAction.REQUEST_FAILED.equals(str)) {
            // Only connect failures (REQUEST == 1) raise CONNECT_REQUEST_FAILED; other failed
            // requests produce no event.
            if (localBundle != null && localBundle.containsKey(ExtraKey.REQUEST) && ((Integer) localBundle.get(ExtraKey.REQUEST)).intValue() == 1)
                eventListener.onEvent(BleEventType.CONNECT_REQUEST_FAILED, info);
        } else if ((!BleAction.NOT_SUPPORTED.equals(str))
                && (!BleAction.NO_BT_ADAPTER.equals(str))) {
            if ((BleAction.CHARACTERISTIC_READ.equals(str))
                    || (BleAction.CHARACTERISTIC_CHANGED.equals(str))) {
                // The raw VALUE bytes are hex-encoded into the response's source; without extras
                // the source stays null and `info` is null.
                String sources = localBundle == null ? null
                        : BleHexUtil.toHexString(localBundle.getByteArray(ExtraKey.VALUE));
                LogManager.getInstance().debug(TAG, "tttt:sources result:" + sources + " bean:" + info);
                if (info != null) {
                    info.setSource(sources);
                }
                eventListener.onEvent(BleEventType.DATA_RECEIVED, info);
            } else if (BleAction.CHARACTERISTIC_WRITE.equals(str))
                eventListener.onEvent(BleEventType.CHARACTERISTIC_WRITE, info);
            else if (BleAction.BLE_ON.equals(str))
                eventListener.onEvent(BleEventType.BLE_ON, info);
            else if (BleAction.BLE_OFF.equals(str))
                eventListener.onEvent(BleEventType.BLE_OFF, info);
            else if (BleAction.SERVICE_DISCOVERED.equals(str))
                eventListener.onEvent(BleEventType.SERVICE_DISCOVERED, info);
        } else
            eventListener.onEvent(BleEventType.NOT_SUPPORTED, info);
    }
}
