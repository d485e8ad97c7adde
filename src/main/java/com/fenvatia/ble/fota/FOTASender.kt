/*
 * Writes one packet to a BLE characteristic as an RxJava Observable and retries failed writes
 * after a delay until a retry budget runs out. Bluetooth being off or the client being
 * disconnected fails fast. Otherwise the packet is written, notification on the same
 * characteristic is switched on or off, and the packet is emitted as a string.
 */
package com.fenvatia.ble.fota

import android.bluetooth.BluetoothGattCharacteristic
import android.util.Log

import com.fenvatia.ble.core.AbstBlueClient
import com.fenvatia.ble.core.BleCore
import com.fenvatia.ble.util.HexStringUtils

import io.reactivex.Observable

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class FOTASender {

    private val TAG = "fota"

    fun sendData(
        data: ByteArray,
        sleepTime: Int,
        retryTimes: Int,
        localWriteCharacteristic: BluetoothGattCharacteristic?,
        isNotify: Boolean,
        client: AbstBlueClient?
    ): Observable<String> {
        if (!BleCore.getInstance().isBleOpen) {
            return Observable.error(Throwable("FOTA:BluetoothAdapter isn't open!"))
        }

        // The client must be non-null, because the !! throws a NullPointerException before any
        // Observable is returned.
        if (!client!!.isConnected) {
            return Observable.error(Throwable("FOTA:BluetoothClient is null || disConnect!"))
        }
        // remaining retries; a failed write reports the decremented count as the error message
        val retriesLeft = AtomicInteger(retryTimes)
        // retriesLeft lives outside the chain, so its count carries across each resubscription
        // that retryWhen triggers.
        return Observable.just(data)
            .flatMap {
                localWriteCharacteristic?.setValue(data)
                //发送数据
                if (!client.writeCharacteristic(localWriteCharacteristic)) {
                    Log.e(TAG, "FOTA:发送数据失败....." + HexStringUtils.byteToStr(data))
                    // With retryTimes 3, failures report 2, 1, then 0, so at most three writes run
                    // before the error reaches the subscriber; retryTimes 0 allows one write.
                    return@flatMap Observable.error<String>(
                        Throwable(retriesLeft.decrementAndGet().toString())
                    )
                } else {
                    Log.d(TAG, "FOTA:发送数据成功！...." + HexStringUtils.byteToStr(data))
                    // Only when enabling notification does the chain block its thread for 30 ms
                    // after a successful write.
                    if (isNotify) {
                        Thread.sleep(30)
                    }
                    if (isNotify) {
                        client.enableCharacteristicNotification(localWriteCharacteristic, true)
                    } else {
                        client.enableCharacteristicNotification(localWriteCharacteristic, false)
                    }
                }
                return@flatMap Observable.just(HexStringUtils.byteToStr(data))
            }
            .retryWhen { throwableObservable ->
                throwableObservable.flatMap throwablez@{ throwable ->
                    val number = Integer.valueOf(throwable.message)
                    // A positive count resubscribes after sleepTime ms, rerunning the write, while
                    // zero or less passes the error on; an error whose message isn't numeric makes
                    // valueOf throw, which also ends the stream.
                    if (number > 0) {
                        Log.d(TAG, "FOTA:重发数据！...." + HexStringUtils.byteToStr(data))
                        return@throwablez Observable.timer(
                            sleepTime.toLong(),
                            TimeUnit.MILLISECONDS
                        )
                    } else {
                        return@throwablez Observable.error<Throwable>(throwable)
                    }
                }
            }


    }

}
