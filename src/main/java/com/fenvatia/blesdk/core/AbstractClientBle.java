/*
 * Base class for a BLE client that serves one device type (`smartType`). It keeps the connection
 * state, the current request and three listeners. It turns GATT callbacks into broadcasts limited
 * to this app's package, each tagged with `smartType`, for `BleBroadcastReceiver` to consume.
 * `askConnect` resolves the target address, drops a different connected address, sets CONNING and
 * starts a 20 s timeout. The timeout posts a `DisconnectEvent` unless a GATT connect, GATT
 * disconnect or request failure cancels it first. Most callbacks report to `onRequestResult`,
 * which acts only when the type matches the current request.
 */
package com.fenvatia.blesdk.core;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import com.fenvatia.blesdk.bluetooh.service.BleServiceManager;
import com.fenvatia.utils.log.LogManager;

import java.util.UUID;

/**
 * 基础连接请求及操作.
 */
public abstract class AbstractClientBle implements RequestHandler, RequestProcessor {
    private static final String TAG = "AbstractClientBle";

    /**
     * Set by `onGattConnected`. `getDeviceInfo` reads it, and `onRequestTimeout` passes it on,
     * possibly still null.
     */
    public BluetoothDevice bluetoothDevice;

    /**
     * Null unless assigned from outside; `getServiceUuids` wraps it as-is, so the array can hold a
     * single null.
     */
    public UUID serviceUuid = null;

    /**
     * Only stored and returned; nothing in this class consults it.
     */
    private boolean reconnectEnabled;

    /**
     * Assigned through `setCurrentRequest`; `onRequestResult` and `onRequestTimeout` act only
     * while it is non-null.
     */
    private BleRequest currentRequest = null;

    /**
     * Starts at CONN. `askConnect` sets CONNING; `onServiceDiscovered` and `onCharacteristicWrite`
     * set CONNED; `onGattDisconnected` sets CONNFAIL. `isDisconnected` treats CONN and CONNFAIL
     * alike.
     */
    private ConnState connState = ConnState.CONN;

    private BleCharacteristic gattListener = null;

    private BleCharacteristic scanListener = null;

    private BleCharacteristic dataListener = null;

    /**
     * Cache of the last `findSpecifiedMac` lookup; it is overwritten on every call.
     */
    private String specifiedMac;

    public int smartType;

    /**
     * Built on the first `getDeviceInfo` call that finds a device, then returned as-is even if
     * `bluetoothDevice` later changes.
     */
    private BleResponseData deviceInfo;

    /**
     * Written only by `onCharacteristicWrite` and never cleared here; `askConnect` compares it
     * with the new target.
     */
    private String connectedAddress;

    /**
     * Records the address from the latest notification or indication callback.
     */
    private String lastAddress;

    private Context context;

    /**
     * Posted on the service manager's handler by `startConnTimeout`; when it runs it reports a
     * timeout disconnect for this device type.
     */
    private Runnable connTimeoutTask = new Runnable() {
        @Override
        public void run() {
            BleServiceManager.getInstance().postEvent(new DisconnectEvent(DissConnectType.DISSTYPE_TIMEOUT, smartType));
        }
    };

    public static final int DEFAULT_VALUE = 0;

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID
            .fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 连接状态
     */
    public enum ConnState {

        /**
         * 未连接
         */
        CONN,

        /**
         * 连接中
         */
        CONNING,

        /**
         * 已连接
         */
        CONNED,

        /**
         * 连接失败
         */
        CONNFAIL
    }

    public AbstractClientBle(Context context) {
        this.context = context;
    }

    public void setReconnectEnabled(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }

    /**
     * 不同类型的设备连接.
     *
     * @param smartType 设备类型
     */
    public void setSmartType(int smartType) {
        this.smartType = smartType;
    }

    /**
     * 请求入智能体请求队列
     *
     * @param request 请求数据实体
     */
    public void enqueueRequest(BleRequest request) {
        // Stamps the device type and this client onto the request before it joins the shared
        // queue, so each queued request carries its originating client.
        request.setSmartType(smartType);
        request.setClient(this);
        BleRequestManager.getInstance(context).addRequest(request);
    }

    /**
     * 获取当前连接状态.
     *
     * @return 连接状态
     */
    public ConnState getConnState() {
        return connState;
    }

    /**
     * 获取设备信息.
     *
     * @return 设备响应
     */
    public BleResponseData getDeviceInfo() {
        // Returns null until a device is known. The first call builds a response with status 0 and
        // no scan record.
        if (bluetoothDevice != null) {
            if (deviceInfo != null) {
                return deviceInfo;
            }
            return deviceInfo = new BleResponseData(bluetoothDevice.getName(), bluetoothDevice.getAddress(), 0, null);
        }
        return null;
    }

    /**
     * 获取当前的请求.
     *
     * @return 请求实体
     */
    public BleRequest getCurrentRequest() {
        return currentRequest;
    }

    /**
     * 获取特征数组
     *
     * @return 特征数组
     */
    public UUID[] getServiceUuids() {
        // Always a one-element array built from the current `serviceUuid`.
        UUID[] uuids = {serviceUuid};
        return uuids;
    }

    /**
     * 已经连接的地址
     *
     * @return 返回地址
     */
    public String getConnectedAddress() {
        return connectedAddress;
    }

    /**
     * 扫描监听.
     *
     * @return 结果
     */
    public BleCharacteristic getScanListener() {
        return scanListener;
    }

    /**
     * 数据监听
     *
     * @return 结果
     */
    public BleCharacteristic getDataListener() {
        return dataListener;
    }

    /**
     * 状态监听.
     *
     * @return 结果
     */
    public BleCharacteristic getGattListener() {
        return gattListener;
    }

    /**
     * 查找指定地址.
     *
     * @return 指定地址
     */
    public String findSpecifiedMac() {
        // Queries the service manager afresh each time. `askConnect` treats both null and an empty
        // result as "no specified address".
        specifiedMac = BleServiceManager.getInstance().getSpecifiedMac(smartType);
        return specifiedMac;
    }

    /**
     * 是否连接中
     *
     * @return 结果
     */
    public boolean isConnecting() {
        return connState == ConnState.CONNING;
    }

    /**
     * 已连接
     *
     * @return 结果
     */
    public boolean isConnected() {
        return connState == ConnState.CONNED;
    }

    /**
     * 连接已断开
     *
     * @return 结果
     */
    public boolean isDisconnected() {
        return connState == ConnState.CONN || connState == ConnState.CONNFAIL;
    }

    /**
     * 重连接是否打开.
     *
     * @return 结果
     */
    public boolean isReconnectEnabled() {
        return reconnectEnabled;
    }

    /**
     * 开启连接超时
     */
    public synchronized void startConnTimeout() {
        // Removing before posting restarts the 20000 ms window rather than queuing a second task,
        // so only the latest start counts.
        BleServiceManager.getInstance().getHandler().removeCallbacks(connTimeoutTask);
        BleServiceManager.getInstance().getHandler().postDelayed(connTimeoutTask, 20000L);
    }

    /**
     * 关闭连接超时.
     */
    public synchronized void stopConnTimeout() {
        LogManager.getInstance().debug("tomas", "stopConnTimeoutHandler......" + smartType);
        BleServiceManager.getInstance().getHandler().removeCallbacks(connTimeoutTask);
    }

    @Override
    public void setCurrentRequest(BleRequest request) {
        this.currentRequest = request;
    }

    /**
     * 当发现服务 .
     *
     * @param device 设备
     */
    protected void onServiceDiscovered(BluetoothDevice device) {
        // The state becomes CONNED before the broadcast and the DISCOVER_SERVICE result are sent.
        setConnState(ConnState.CONNED);
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.SERVICE_DISCOVERED);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.DEVICE, device);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        // No broadcast is sent without a context. `setPackage` limits delivery to receivers in
        // this app's own package.
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        // 如果调用此方法，则可用于回执请求结果
        onRequestResult(device.getAddress(), RequestType.DISCOVER_SERVICE, true);
    }

    /**
     * 设置连接状态
     *
     * @param connState 状态
     */
    public void setConnState(ConnState connState) {
        this.connState = connState;
    }

    /**
     * 当发现设备.
     *
     * @param device 设备
     * @param rssi 信号值
     * @param scanRecord 扫描记录
     * @param source 设备 来源
     */
    protected void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord, int source) {
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.DEVICE_FOUND);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.DEVICE, device);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.RSSI, rssi);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SCAN_RECORD, scanRecord);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SOURCE, source);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * 设置gatt监听
     *
     * @param gattListener 监听接口
     */
    public void setGattListener(BleCharacteristic gattListener) {
        this.gattListener = gattListener;
    }

    /**
     * 设置扫描监听
     *
     * @param scanListener 监听接口
     */
    public void setScanListener(BleCharacteristic scanListener) {
        this.scanListener = scanListener;
    }

    /**
     * 设置数据监听
     *
     * @param dataListener 监听接口
     */
    public void setDataListener(BleCharacteristic dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * 当GATT连接
     *
     * @param bluetoothDevice 连接设备
     */
    protected void onGattConnected(BluetoothDevice bluetoothDevice) {
        // Cancels the timeout first so it cannot report a timeout after a successful link. The
        // state is left unchanged; it becomes CONNED only on service discovery or a write.
        stopConnTimeout();
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.GATT_CONNECTED);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.DEVICE, bluetoothDevice);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.ADDRESS, bluetoothDevice.getAddress());
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        // The device is stored after the broadcast and before the CONNECT_GATT result is reported.
        this.bluetoothDevice = bluetoothDevice;
        // 如果调用此方法，则可用于回执请求结果
        onRequestResult(bluetoothDevice.getAddress(), RequestType.CONNECT_GATT, true);
    }

    /**
     * 处理设备gatt断开连接.
     *
     * @param bluetoothDevice 设备
     * @param dissType 断开类型
     */
    protected void onGattDisconnected(BluetoothDevice bluetoothDevice, int dissType) {
        //处理连接状态
        setConnState(ConnState.CONNFAIL);
        // `bluetoothDevice` may be null here, for example from `onRequestTimeout`; the broadcast
        // and the result then carry an empty address.
        LogManager.getInstance().debug("bleoff", "ble offffffff  bleGattDisConnected! " + this);
        LogManager.getInstance().debug("tomas", "bleGattDisConnected smartType:" + (smartType == 1 ? "smartScale" : "smartBand")
                + " dissType:" + dissType);
        //发送广播通知
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.GATT_DISCONNECTED);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.DEVICE, bluetoothDevice);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.ADDRESS, bluetoothDevice != null ? bluetoothDevice.getAddress() : "");
        intent.putExtra(BleBroadcastReceiver.ExtraKey.DISS_TYPE, dissType);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        //如果调用此方法，则可用于回执请求结果
        onRequestResult(bluetoothDevice != null ? bluetoothDevice.getAddress() : "", RequestType.CONNECT_GATT, false);

        // The timeout is cancelled last, after the failure result has been reported.
        stopConnTimeout();
    }

    /**
     * 当特征读取.
     *
     * @param address 设备地址
     * @param uuid uuid
     * @param status 状态
     * @param value 返回值
     * @param characteristic 设备
     */
    protected void onCharacteristicRead(String address, String uuid, int status, byte[] value,
                                        BluetoothDevice characteristic) {
        // The device passed in the parameter named characteristic travels under the DEVICE key.
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.CHARACTERISTIC_READ);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.STATUS, status);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.VALUE, value);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.DEVICE, characteristic);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

        //如果调用此方法，则可用于回执请求结果
        onRequestResult(address, RequestType.READ_CHARACTERISTIC, true);
    }

    /**
     * 通知.
     *
     * @param address 设备地址
     * @param uuid UUID
     * @param value 返回值
     * @param status 状态
     */
    protected void onCharacteristicNotification(String address, String uuid, boolean value, int status) {
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.CHARACTERISTIC_NOTIFICATION);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.VALUE, value);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.STATUS, status);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        //如果调用此方法，则可用于回执请求结果
        if(value) {
            // A true value reports a successful CHARACTERISTIC_NOTIFICATION result; false reports
            // a successful CHARACTERISTIC_STOP_NOTIFICATION.
            onRequestResult(address, RequestType.CHARACTERISTIC_NOTIFICATION, true);
        } else {
            onRequestResult(address, RequestType.CHARACTERISTIC_STOP_NOTIFICATION, true);
        }
        lastAddress = address;
    }

    /**
     * 特征.
     *
     * @param address 设备地址
     * @param uuid UUID
     * @param status 状态
     */
    protected void onCharacteristicIndication(String address, String uuid, int status) {
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.CHARACTERISTIC_INDICATION);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.STATUS, status);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        //如果调用此方法，则可用于回执请求结果
        onRequestResult(address, RequestType.CHARACTERISTIC_INDICATION, true);
        lastAddress = address;
    }

    /**
     * 处理特征写.
     *
     * @param address 设备地址
     * @param uuid UUID
     * @param status 状态
     * @param value 设备
     */
    protected void onCharacteristicWrite(String address, String uuid, int status, BluetoothDevice value) {
        //处理连接状态
        setConnState(ConnState.CONNED);
        // A completed write also marks the link connected and records the address that
        // `askConnect` later compares against.
        connectedAddress = address;

        //发送广播通知
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.CHARACTERISTIC_WRITE);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.STATUS, status);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.DEVICE, value);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        //如果调用此方法，则可用于回执请求结果
        onRequestResult(address, RequestType.WRITE_CHARACTERISTIC, true);
    }

    /**
     * 处理特征 UUID 变化.
     *
     * @param address 设备地址
     * @param uuid UUID
     * @param value 返回值
     * @param characteristic 设备
     */
    protected void onCharacteristicChanged(String address, String uuid, byte[] value, BluetoothDevice characteristic) {
        //发送广播通知
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.CHARACTERISTIC_CHANGED);
        // Unlike the other callbacks, this one reports no request result, because a value change
        // does not answer a queued request.
        intent.putExtra(BleBroadcastReceiver.ExtraKey.ADDRESS, address);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.UUID, uuid);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.VALUE, value);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.DEVICE, characteristic);
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * 当请求失败.
     *
     * @param address 设备地址
     * @param type 请求类型
     * @param reason 原因
     */
    protected void onRequestFailed(String address, RequestType type, BleRequest.FailReason reason) {
        // REQUEST carries 1 only for CONNECT_GATT; `BleBroadcastReceiver` raises an event only for
        // that value.
        Intent intent = new Intent(BleBroadcastReceiver.BleAction.REQUEST_FAILED);
        intent.putExtra(BleBroadcastReceiver.ExtraKey.ADDRESS, address);
        if (RequestType.CONNECT_GATT == type) {
            intent.putExtra(BleBroadcastReceiver.ExtraKey.REQUEST, 1);
        } else {
            intent.putExtra(BleBroadcastReceiver.ExtraKey.REQUEST, 0);
        }
        intent.putExtra(BleBroadcastReceiver.ExtraKey.SMART_TYPE, smartType);
        // The reason travels as its enum ordinal, so reordering `FailReason` changes the number
        // receivers see.
        intent.putExtra(BleBroadcastReceiver.ExtraKey.REASON, reason.ordinal());
        if(context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
        LogManager.getInstance().debug("tomas", "bleRequestFailed stopConnTimeoutHandler......" + smartType);
        stopConnTimeout();
    }

    /**
     * 请求连接(包含gatt状态连接和设备连接)指定地址的蓝牙设备.
     * @param address 设备地址
     * @param r 连接前执行的任务
     * @return 是否连接
     */
    public boolean askConnect(String address, Runnable r) {
        // A null or empty address returns false without changing state or starting the timeout.
        if (address == null || address.equals("")) {
            LogManager.getInstance().warn("reset", "askConnect addreStr macaddress null");
            return false;
        }

        // While an attempt is already CONNING, further requests are refused; only a later callback
        // moves the state on.
        if(ConnState.CONNING == connState) {
            LogManager.getInstance().warn("reset", "askConnect connstate isConning");
            return false;
        }

        String specified = findSpecifiedMac();
        // Example: a specified address "A", caller address "B" and connectedAddress "C" give
        // target "A", so "C" is disconnected first. If connectedAddress were "A", nothing is
        // disconnected.
        String targetAddress = specified != null && specified.length() > 0 ? specified : address;
        if(connectedAddress != null && !connectedAddress.equals(targetAddress)) {
            disconnect(connectedAddress);
            LogManager.getInstance().debug("reset", "ask Connect ,disconnect  >>  " + connectedAddress);
        }
        LogManager.getInstance().debug("reset", "ask connect >> " + " " + address);
        // CONNING is set before the pre-connect task and the timeout, so a re-entrant `askConnect`
        // from the task is refused.
        setConnState(ConnState.CONNING);

        if(r != null) {
            r.run();
        }
        startConnTimeout();
        // The specified address is looked up again after the task runs, so a value changed by the
        // task wins over the caller's address.
        String currAddress = findSpecifiedMac();
        if(currAddress != null && currAddress.length() > 0) {
            LogManager.getInstance().debug("reset", "发现specified mac地址:" + currAddress);
            return connect(currAddress);
        }

        LogManager.getInstance().debug("reset", "连接秤 地址 ");
        return connect(address);
    }

    @Override
    public boolean canHandle(BleRequest request) {
        // The base class claims no request; subclasses override this to accept requests.
        return false;
    }

    /**
     * 处理请求结果.
     * @param address 地址
     * @param type 请求类型
     * @param success 是否成功
     */
    public void onRequestResult(String address, RequestType type, boolean success) {
        // Results whose type differs from the current request's type are ignored. A failure is
        // reported with the request's own address, not the argument; a success is only logged.
        if (currentRequest != null && currentRequest.type == type) {
            LogManager.getInstance().debug(TAG, "-processrequest type " + type + " address " + address
                    + " [success: " + success + "]");
            if (!success) {
                onRequestFailed(currentRequest.address, currentRequest.type, BleRequest.FailReason.RESULT_FAILED);
            } else {
                LogManager.getInstance().debug("processrequest",
                        "processrequest wakeupThread requestType:" + type);
            }
        }
    }

    /**
     * 请求超时.
     * @param dissType 断开类型
     */
    public void onRequestTimeout(int dissType) {
        // Without a current request nothing happens. Otherwise it disconnects the request's
        // address and runs the disconnect path with the stored device, which may be null.
        if (currentRequest != null) {
            disconnect(currentRequest.address);
            onGattDisconnected(bluetoothDevice, dissType);
        }
    }
}
