/*
 * Base for a Bluetooth LE command sender. send looks up the connected client, picks write and read
 * characteristics by action, writes the bytes the subclass builds, turns on notifications for the
 * read characteristic and reports the outcome through a callback. When the task is active, it
 * joins the service manager's task queue and a handler timer repeats the write through resendData.
 * This goes on until onResponse sees a matching reply or the retry limit is reached, and then
 * cancelSend removes it. The last action, payload and callback sit in fields that all of these
 * paths share.
 */
package com.fenvatia.blesdk.bluetooh;

import com.fenvatia.blesdk.bluetooh.bean.BleTask;
import com.fenvatia.blesdk.bluetooh.service.BleServiceManager;
import com.fenvatia.blesdk.core.AbstractClientBle;
import com.fenvatia.blesdk.core.BleCharacteristic;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleResponseData;
import com.fenvatia.utils.log.LogManager;

public abstract class AbstractBleManager implements BleTaskHost, BleResponseListener{

    private final static String TAG = "AbstractBleManager";

    /**
     * Fetched from the service manager on every send and resend; the first check in resendData
     * uses the value left by the previous call.
     */
    private AbstractClientBle bleClient;
    /**
     * Write target and notification source are chosen again on every send and resend from the
     * current client.
     */
    private BleCharacteristic sendCharacteristic = null;
    private BleCharacteristic readCharacteristic = null;

    /**
     * 发送方式，默认为POST
     */
    protected BleSendType getSendType() {
        return BleSendType.POST;
    }

    /**
     * 发送数据并开启通知，成功后进入重发队列
     */
    public void send(int action, Object payload, SendResultCallback callback) {

        // Without a connection or device info, send reports failure through the callback and returns.
        this.callback = callback;

        bleClient = BleServiceManager.getInstance().getClientBle();

        String address = "";

        //蓝牙端没有连接
        if (bleClient == null || (bleClient != null
                && bleClient.getConnState() != AbstractClientBle.ConnState.CONNED)) {
            // Failure is reported with the action, and nothing is queued or scheduled.
            if (callback != null) callback.onResult(false, action);
            return;
        }

        //蓝牙用户没有扫描到或者 mac没有填写
        if (bleClient != null && bleClient.getDeviceInfo() == null) {
            if (callback != null) callback.onResult(false, action);
            return;
        }
        address = bleClient.getDeviceInfo().getAddress();

        if (bleClient != null) {

            sendCharacteristic = bleClient.getGattListener();

            // 100~199 的指令读取wifi特征
            if (action >= 100 && action < 200) {

                // Actions 100 through 199 read from the data listener, e.g. action 150; action 99
                // or 200 falls to the scan listener.
                readCharacteristic = bleClient.getDataListener();

                LogManager.getInstance().debug(TAG, "tttt:set set set read wifi characteristic:" + action);
            }else{
                readCharacteristic = bleClient.getScanListener();

                LogManager.getInstance().debug(TAG, "tttt:set set set read nomal characteristic:" + action);
            }


        }

        // Stored before the characteristic and payload checks, so buildPayload, resendData and
        // onResponse see this action and payload.
        this.action = action;

        this.payload = payload;

        if(readCharacteristic == null || sendCharacteristic == null){
            //callback  处理为失败
            LogManager.getInstance().debug(TAG, "readBGCharacteristic or sendBGCharacteristic is null,stop sendData...."
                    + readCharacteristic + " : " + sendCharacteristic);

            if (callback != null) callback.onResult(false,this.action);
            return;
        }


        // Subclasses supply the bytes by overriding buildPayload, usually from getAction and
        // getPayload; the base version returns null, which fails the send.
        byte[] data = buildPayload();

        if(data == null){
            LogManager.getInstance().debug(TAG, "send data is null,check body....");

            if (callback != null) callback.onResult(false,this.action);
            return;
        }

        LogManager.getInstance().debug(TAG, "tttt:action:"+this.action+" ble  body :" + BleHexUtil.bytesToHex(data)+" basic body:"+data);


        sendCharacteristic.setValue(data);

        boolean mConnected = false, isNotif = false;

        // Success needs both this write result and the notification result; this write is tagged
        // with the action, unlike the one in resendData.
        mConnected = bleClient.writeCharacteristicWithAction(address, sendCharacteristic, "", 1, this.action);


        //设置蓝牙通知，接收消息
        try {
            // Short pause between the write and enabling notifications; an interrupt is only
            // logged and the send continues.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        isNotif = bleClient.setCharacteristicNotification(address, readCharacteristic);

        LogManager.getInstance().debug(TAG, "tttt:startHandleData --> action:" + action
                + " address:" + address
                + " mConnected:" + mConnected
                + " isNotif:" + isNotif + " sendBGCharacteristic：" + sendCharacteristic);


        // The callback fires before queueing, so success here means only that the first write and
        // the notification setup went through, not that the device answered.
        if (callback != null) callback.onResult(mConnected && isNotif,this.action);

        //进入可执行任务队列
        if (isActive()) {

            BleServiceManager.getInstance().addTask(this);

            // Clearing any pending resend first keeps a single resend timer when send is called
            // again before the previous cycle ends.
            BleServiceManager.getInstance().getHandler().removeCallbacks(resendRunnable);
            BleServiceManager.getInstance().getHandler().postDelayed(resendRunnable, getRetryDelay());
        }

    }

    protected int getAction() {
        return action;
    }

    protected Object getPayload() {
        return payload;
    }

    protected byte[] buildPayload() {
        return null;
    }

    /**
     * Kept so resendData can also report failure to the caller of send.
     */
    private SendResultCallback callback;

    private int action = 0;
    private Object payload = null;

    /**
     * Counts resend runs and is compared with getRetryLimit after each one.
     */
    private int retryCount = 0;
    /**
     * Each run rewrites the data. It then either reschedules itself after getRetryDelay or, once
     * retryCount reaches getRetryLimit, stops and schedules the timeout. With a limit of 3 there
     * are three resends, and the task is cancelled 2000 ms after the third.
     */
    Runnable resendRunnable = new Runnable() {
        @Override
        public void run() {
            resendData();

            retryCount++;
            if(retryCount >= getRetryLimit()) {
                //超过发送次数的直接终结掉
                BleServiceManager.getInstance().getHandler().removeCallbacks(resendRunnable);

                BleServiceManager.getInstance().getHandler().postDelayed(timeoutRunnable, 2000);
            }else{
                BleServiceManager.getInstance().getHandler().postDelayed(resendRunnable, getRetryDelay());
            }
        }
    };

    /**
     * Final cleanup after the retry limit; any exception from cancelSend is swallowed so it cannot
     * propagate out of the handler callback.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {

                try {
                    cancelSend();
                } catch (Exception e) {
                    // 取消失败时忽略
                }

        }
    };

    public void resendData() {

        // Only a client known to be disconnected stops the resend here; a null client falls
        // through and is looked up again below.
        if (bleClient != null
                && bleClient.getConnState() != AbstractClientBle.ConnState.CONNED) {
            return;
        }

        bleClient = BleServiceManager.getInstance().getClientBle();

        // The address comes from the service manager's connected address, not from the device info
        // as in send.
        String address = BleServiceManager.getConnectedAddress();

        if (bleClient != null) {

            sendCharacteristic = bleClient.getGattListener();

            if (getAction() >= 100 && getAction() < 200) {

                readCharacteristic = bleClient.getDataListener();

                LogManager.getInstance().debug(TAG, "tttt:resendHandleDataset set set read wifi characteristic:" + getAction());
            }else{
                readCharacteristic = bleClient.getScanListener();

                LogManager.getInstance().debug(TAG, "tttt:resendHandleData set set set read nomal characteristic:" + getAction());
            }
        }


        if(readCharacteristic == null || sendCharacteristic == null){
            //callback  处理为失败
            LogManager.getInstance().debug(TAG, "readBGCharacteristic or sendBGCharacteristic is null,stop sendData....");

            if (callback != null) callback.onResult(false,action);
            return;
        }

        // Action 2 without a payload is skipped silently, with no callback.
        if (getAction() == 2 && payload == null) {
            return;
        }

        byte[] data = buildPayload();

        if(data == null){
            LogManager.getInstance().debug(TAG, "send data is null,check body....");

            if (callback != null) callback.onResult(false,action);
            return;
        }

        LogManager.getInstance().debug(TAG, " ble  body :" + BleHexUtil.bytesToHex(data));

        sendCharacteristic.setValue(data);

        // Plain write without the action tag; neither its result nor the notification result is
        // checked.
        bleClient.writeCharacteristic(address, sendCharacteristic, "");

        //设置蓝牙通知，接收消息
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        bleClient.setCharacteristicNotification(address, readCharacteristic);

        LogManager.getInstance().debug(TAG, "resendHandleData.....");

    }

    /**
     * Holds this object's lock while removing the pending resend and the queued task; when
     * isActive is false, nothing is removed.
     */
    public void cancelSend() {

        synchronized (this) {

            if(isActive() == true) {
                BleServiceManager.getInstance().getHandler().removeCallbacks(resendRunnable);

                //从队列里去除
                BleServiceManager.getInstance().removeTask(this);
            }
        }

    }

    @Override
    public void onResponse(BleResponse response) {

        // Only successful responses with a non-empty hex string are handled, and the protocol type
        // decides whether this task is finished.
        if (response.getCode() == BleResponse.BleResponseCode.SUCCESS) {
            BleResponseData rrd = response.getData();

            if (rrd == null) {
                return;
            }

            String resp = rrd.getHexValue();

            if (resp == null || resp.length() <= 0) {
                return;
            }

            int protocoltype = BleHexUtil.getProtocolType(resp);

            switch (protocoltype) {
                case 1017:
                    try {
                        // The order id is hex characters 10 to 17, so "0000002A" gives 42; the
                        // send stops only if it equals the order id of the BleTask payload.
                        int orderID = Integer.valueOf(resp.substring(10, 18), 16);
                        Object objPayload = getPayload();

                        if (objPayload != null && objPayload instanceof BleTask) {
                            BleTask payloadTask = (BleTask) objPayload;
                            if (payloadTask.getOrder() != null
                                    && payloadTask.getOrder().getOrderId() == orderID) {
                                cancelSend();
                            }
                        }
                    } catch (Exception e) {
                        // A string too short to cut, or an id too large for an int such as
                        // "FFFFFFFF", lands here and still cancels.
                        LogManager.getInstance().error(TAG, e.getMessage());
                        cancelSend();
                    }
                    break;
                // Types 1016, 1030 and 1031 end the task on any such response, whatever its
                // content; any other type leaves the resends running.
                case 1016:
                    try {
                        cancelSend();
                    } catch (NumberFormatException e) {
                        LogManager.getInstance().error(TAG, e.getMessage());
                        cancelSend();
                    }
                    break;
                case 1030://移除wifi基础信息
                    try {
                        cancelSend();
                        LogManager.getInstance().debug(TAG, "remove resp wifi basic state !");
                    } catch (NumberFormatException e) {
                        LogManager.getInstance().error(TAG, e.getMessage());
                        cancelSend();
                    }
                    break;
                case 1031://移除wifi名称
                    try {
                        cancelSend();
                        LogManager.getInstance().debug(TAG, "remove resp wifiname !");
                    } catch (NumberFormatException e) {
                        LogManager.getInstance().error(TAG, e.getMessage());
                        cancelSend();
                    }
                    break;
            }
        }
    }

    /**
     * Values returned by getSendType, where POST is the default.
     */
    public enum BleSendType {
        POST,
        GET
    }
}
