/*
 * Holds the fixed parameters of one firmware-update job: device MAC, firmware file path, the
 * characteristic to write, a listener, timing values and version numbers. The constructor is
 * private, so instances come only from Builder, which takes MAC and path up front and the rest
 * through chained setters. Each build() makes a new FOTARequest from the builder's current values,
 * so one builder can yield several requests.
 */
package com.fenvatia.ble.fota

import android.bluetooth.BluetoothGattCharacteristic

class FOTARequest private constructor(

    val deviceMac: String,
    val filePath: String,
    val fotaGattCharacteristic: BluetoothGattCharacteristic?,
    val fotaListener: IFOTAListener?,
    val timeout: Long,
    val intervalTime: Long,
    val retryIntervalTime: Int,
    val versionCode: Int,
    val versionName: Int
) {


    /**
     * Options left unset keep the defaults below: null characteristic and listener, zero versions,
     * timeout and interval 120, retry interval 50, with no unit fixed here.
     */
    class Builder(private val deviceMac: String, private val filePath: String) {
        //芯片升级的特征
        private var fotaGattCharacteristic: BluetoothGattCharacteristic? = null

        //芯片升级回调
        private var fotaListener: IFOTAListener? = null

        private var versionCode: Int = 0

        private var versionName: Int = 0

        //超时时间
        private var timeout: Long = 120
        private var intervalTime: Long = 120
        private var retryIntervalTime = 50
        fun build(): FOTARequest {
            return FOTARequest(
                deviceMac,
                filePath,
                fotaGattCharacteristic,
                fotaListener,
                timeout,
                intervalTime,
                retryIntervalTime,
                versionCode,
                versionName
            )
        }

        /**
         * Each setter overwrites its field and returns this same builder, so calls chain and the
         * last value set wins.
         */
        fun setFotaGattCharacteristic(fotaGattCharacteristic: BluetoothGattCharacteristic?): Builder {
            this.fotaGattCharacteristic = fotaGattCharacteristic
            return this
        }

        fun setFotaListener(fotaListener: IFOTAListener?): Builder {
            this.fotaListener = fotaListener
            return this
        }

        fun setIntervalTime(intervalTime: Long): Builder {
            this.intervalTime = intervalTime
            return this
        }

        fun setRetryIntervalTime(retryIntervalTime: Int): Builder {
            this.retryIntervalTime = retryIntervalTime
            return this
        }

        fun setTimeout(timeout: Long): Builder {
            this.timeout = timeout
            return this
        }

        fun setVersionCode(versionCode: Int): Builder {
            this.versionCode = versionCode
            return this
        }

        fun setVersionName(versionName: Int): Builder {
            this.versionName = versionName
            return this
        }

    }
}
