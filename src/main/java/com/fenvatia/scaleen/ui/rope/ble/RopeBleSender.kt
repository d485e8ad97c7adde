/*
 * Writes byte arrays to the rope device over BLE and returns them as RxJava Observables. Each
 * method first checks that Bluetooth is on, the device is connected and its address is set. The
 * write itself runs inside flatMap only when the result is subscribed. A failed write becomes an
 * error whose message is the number of attempts left, and retryWhen parses that number to decide
 * whether to resubscribe after sleepTime ms or pass the error on. sendData uses the manager's
 * write characteristic with a fixed budget, while sendDataWithNotify takes both from the caller
 * and also toggles notifications.
 */
package com.fenvatia.scaleen.ui.rope.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.fenvatia.ble.core.AbstBlueClient
import com.fenvatia.ble.core.BleCore
import com.fenvatia.scale.lib.util.StringHelper
import com.fenvatia.ble.util.HexStringUtils
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class RopeBleSender {
    /**
     * Writes data to the write characteristic and emits it as HexStringUtils.byteToStr on success.
     * A failed write gets up to 3 attempts in all, sleepTime ms apart.
     */
    fun sendData(data: ByteArray, sleepTime: Int): Observable<String> {
        // These checks run when the method is called, not on subscription; each failing check
        // returns an Observable that errors at once without writing.
        if (!BleCore.getInstance().isBleOpen) {
            return Observable.error(Throwable("ble isn't open!"))
        }
        if (!RopeBleManager.isConnected()) {
            return Observable.error(Throwable("RopeLocalBluetoothInstance isn't connect!"))
        }

        if (StringHelper.isNullOrEmpty(RopeBleManager.getInstance().getLocalBleDeviceBean().getBleAddr())) {
            return Observable.error(Throwable("localBleDeviceBean is null!"))
        }

        // 写入失败的情况下写入3次吧，还不行直接报错
        val retryCount = AtomicInteger(3)
        var bleclient: AbstBlueClient? = null

        if (RopeBleManager.getInstance().getLocalBleDeviceBean()?.getBleAddr() != null) {

            // The client is looked up by the device address, and a missing client fails before any
            // write.
            bleclient = BleCore.getInstance().getClient(RopeBleManager.getInstance().getLocalBleDeviceBean().getBleAddr()!!)
            if (bleclient == null) {
                return Observable.error(Throwable("bleclient is null!"))
            }

            return Observable.just(data)
                    .flatMap {
                        val bluecharacter = RopeBleManager.getInstance().getWriteCharacteristic()
                        bluecharacter?.value = data

                        //执行写入操作
                        val written = bleclient.writeCharacteristic(RopeBleManager.getInstance().getWriteCharacteristic())

                        // This pauses the subscribing thread for 30 ms after every write, whether
                        // or not the write succeeded.
                        Thread.sleep(30)

                        if (written) {
                        } else {
                            // On failure the counter is decremented and its new value becomes the
                            // error message, for example "2" after the first failed try.
                            Timber.e("acme:checkImageAOrB....." + HexStringUtils.byteToStr(data))
                            //写入失败，重发
                            return@flatMap Observable.error<String>(Throwable(retryCount.decrementAndGet().toString()))
                        }

                        // Emits the hex text of the bytes that were written, not any reply from
                        // the device.
                        return@flatMap Observable.just<String>(HexStringUtils.byteToStr(data))

                    }.retryWhen { throwableObservable ->
                        throwableObservable.flatMap<Any> { throwable ->
                            val message = throwable.message
                            // Only a message that parses to a positive count leads to a retry; 0
                            // or below ends the loop with the original error.
                            if (message != null && Integer.parseInt(message) > 0) { // 发送错误，sleepTime 毫秒后重试
                                Timber.e("acme:重发数据！...." + HexStringUtils.byteToStr(data))
                                // The timer's single item after sleepTime ms makes retryWhen
                                // resubscribe, which runs the flatMap and the write again.
                                Observable.timer(sleepTime.toLong(), TimeUnit.MILLISECONDS)
                            } else { // 限制重试次数
                                Observable.error(throwable)
                            }
                        }
                    }
        }
        return Observable.error(Throwable("orioridevice address is null!!"))
    }

    /**
     * 带返回的发送数据，isNotify是订阅标识位
     */
    fun sendDataWithNotify(data: ByteArray, sleepTime: Int, retryTime: Int, localwriteCharacteristic: BluetoothGattCharacteristic?, isNotify: Boolean): Observable<String> {
        if (!BleCore.getInstance().isBleOpen) {
            return Observable.error(Throwable("jdoe:ble isn't open!"))
        }
        if (!RopeBleManager.isConnected()) {
            return Observable.error(Throwable("jdoe:RopeLocalBluetoothInstance isn't connect!"))
        }

        if (StringHelper.isNullOrEmpty(RopeBleManager.getInstance().getLocalBleDeviceBean().getBleAddr())) {
            return Observable.error(Throwable("jdoe:localBleDeviceBean is null!"))
        }
        // With retryTime N the write is tried at most N times. With 0 or less the first failure is
        // already final, because the count drops to -1 or lower.
        var retryCount = AtomicInteger(retryTime)
        var bleclient: AbstBlueClient? = null
        if (RopeBleManager.getInstance().getLocalBleDeviceBean()?.getBleAddr() != null) {
            bleclient = BleCore.getInstance().getClient(RopeBleManager.getInstance().getLocalBleDeviceBean().getBleAddr()!!)
            if (bleclient == null) {
                return Observable.error(Throwable("jdoe:bleclient is null!"))
            }
            // The value is set on the characteristic the caller passed in, and that same
            // characteristic is written, with no pause after a failed write.
            return Observable.just(data).flatMap {
                //最先执行这一步，靠数据执行，主要执行写入功能
                localwriteCharacteristic?.value = data

                //执行写入操作
                val written = bleclient.writeCharacteristic(localwriteCharacteristic)

                if (written) {
                    Timber.e("jdoe:发送数据成功！...." + HexStringUtils.byteToStr(data))

                    // When notifications are wanted, the 30 ms pause comes before they are enabled
                    // on the characteristic that was just written.
                    if (isNotify) {
                        Thread.sleep(30)
                    }
                    if (isNotify) {
                        bleclient.enableCharacteristicNotification(localwriteCharacteristic, true)
                    } else {
                        // Notifications are turned off only if the manager's flag says they are
                        // on, and the flag is cleared before the disable call.
                        if (RopeBleManager.isNotifyEnabled()) {
                            RopeBleManager.setNotifyEnabled(false)
                            bleclient.enableCharacteristicNotification(localwriteCharacteristic, false)
                        }
                    }

                } else {
                    Timber.e("jdoe:发送数据失败....." + HexStringUtils.byteToStr(data))
                    //写入失败，重发
                    return@flatMap Observable.error<String>(Throwable(retryCount.decrementAndGet().toString()))
                }

                return@flatMap Observable.just<String>(HexStringUtils.byteToStr(data))

            }.retryWhen { throwableObservable ->
                //上一步执行Observable.error(Throwable(retryCount.decrementAndGet().toString())时满足这个条件，再发送一次
                throwableObservable.flatMap<Any> { throwable ->
                    val message = throwable.message
                    // A positive count waits sleepTime ms and resubscribes, and anything else ends
                    // the stream with the error.
                    if (message != null && Integer.parseInt(message) > 0) { // 发送错误，sleepTime 毫秒后重试
                        Timber.e("jdoe:重发数据！...." + HexStringUtils.byteToStr(data))
                        Observable.timer(sleepTime.toLong(), TimeUnit.MILLISECONDS)
                    } else { // 限制重试次数
                        Observable.error(throwable)
                    }
                }
            }
        }
        return Observable.error(Throwable("orioridevice address is null!!"))
    }

}
