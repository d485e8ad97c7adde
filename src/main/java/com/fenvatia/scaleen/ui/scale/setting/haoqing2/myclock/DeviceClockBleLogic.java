/*
 * Sends alarm-clock read and write requests to the scale over Bluetooth and reports the outcome
 * through a ClockCallback. One pending callback field holds the current request, tagged 1036 for a
 * read or 1035 for a write. The bleCallback listener, attached by registerCallback and detached by
 * removeCallback, passes a device reply on only when its tag matches, and then clears the field. A
 * failure in an Rx request reports false directly. A read is answered at once from the cached bean
 * in DeviceClockManager when the manager says the device is connected.
 */
package com.fenvatia.scaleen.ui.scale.setting.haoqing2.myclock;

import androidx.annotation.NonNull;

import android.content.Context;

import com.fenvatia.scale.common.DisposableErrorObserver;
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance;
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleDataInterceptor;
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean;

import timber.log.Timber;

public class DeviceClockBleLogic {

    protected final String logTag = "DeviceClockBleLogic";
    /**
     * Holds one outstanding request only; a second request replaces the first before the first's
     * reply arrives.
     */
    private ClockCallback callback;

    public DeviceClockBleLogic() {
    }

    public abstract static class ClockCallback {
        /**
         * The default tag 0 matches no reply type, so a callback that was never tagged is never
         * answered by bleCallback.
         */
        private int command = 0;

        public int getCommand() {
            return this.command;
        }

        public void setCommand(int command) {
            this.command = command;
        }

        public abstract void onResult(boolean isSuccess, Object result);
    }

    /**
     * 从设备获取蓝牙数据
     *
     */
    public void getClockInfoFromDevice(final ClockCallback listener) {
        Timber.d("devlog:getClockInfoFromDevice() " + callback);
        DeviceClockBean bean = DeviceClockManager.getInstance().getClockBean();
        // The device is asked only when the manager is not connected or holds no cached bean;
        // otherwise the cache answers.
        if (!DeviceClockManager.getInstance().getConnectStatus() || bean == null) {
            if (listener != null) {
                this.callback = listener;
                this.callback.setCommand(1036);
            }
            // Completion only logs, because the clock data itself arrives later through
            // handleDeviceClock.
            ScaleLocalBluetoothInstance.Companion.getInstance().readDeviceClock().subscribe(new DisposableErrorObserver<String>() {
                @Override
                public void onComplete() {
                    Timber.d("devlog:getClockInfoFromDevice ok!");
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e("devlog:getClockInfoFromDevice error!!!!!" + e.getMessage());
                    if (listener != null) {
                        listener.onResult(false, null);
                        // Clearing the field makes a late device reply after the error find no
                        // callback.
                        callback = null;
                    }

                }
            });
        } else if (listener != null) {
            // Answered synchronously from the cache, with no Bluetooth traffic.
            listener.onResult(true, bean);
        }
    }

    private weightscale.ble.callback.ClockCallback bleCallback = new weightscale.ble.callback.ClockCallback() {

        @Override
        public void handleClockSync() {
            if (callback != null && callback.getCommand() == 1035) {
                callback.onResult(true, null);
            }
            // Any sync reply clears the pending callback, even one that was waiting for a read
            // (1036), which then never gets answered.
            callback = null;
        }

        @Override
        public void handleDeviceClock(@NonNull DeviceClockBean deviceClock) {
            if (callback != null && callback.getCommand() == 1036) {
                callback.onResult(true, deviceClock);
            }
            // Likewise, a clock reply clears a pending write (1035) without answering it.
            callback = null;
        }
    };

    /**
     * 注册监听器
     *
     */
    public void registerCallback(Context context) {
        // Must run before a request is sent, or the device reply reaches no listener; the context
        // argument is not used.
        ScaleDataInterceptor.Companion.getInstance().addClockListener(bleCallback);
    }

    /**
     * 删除监听器
     *
     */
    public void removeCallback() {
        // Removes the same bleCallback instance that registerCallback added, so the two calls must
        // be paired for each screen.
        ScaleDataInterceptor.Companion.getInstance().removeClockListener(bleCallback);
    }

    /**
     * 蓝牙设置闹钟
     *
     */
    public void setWifiClock(int status, String cycle, int hour, int min, int ringtone, final ClockCallback listener) {
        Timber.d("devlog:setWifiClockToDevices " + status + " " + cycle + " " + hour + " " + min + " " + ringtone);
        if (listener != null) {
            this.callback = listener;
            this.callback.setCommand(1035);
        }

        // Completion only logs, because success is reported when the device answers through
        // handleClockSync.
        ScaleLocalBluetoothInstance.Companion.getInstance().setDeviceClock(status, cycle, hour, min, ringtone).subscribe(new DisposableErrorObserver<String>() {
            @Override
            public void onComplete() {
                Timber.d("devlog:setWifiClock ok!");
            }

            @Override
            public void onError(Throwable e) {
                Timber.e("devlog:setWifiClock error!!!!!" + e.getMessage());
                if (listener != null) {
                    listener.onResult(false, null);
                    callback = null;
                }

            }
        });
    }



}
