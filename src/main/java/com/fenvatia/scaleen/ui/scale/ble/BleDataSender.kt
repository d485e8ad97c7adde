/*
 * Sends a byte array to a BLE device through the client that BleCore holds for an address, as an
 * Observable that emits the data as a string from HexStringUtils on success. Each public send
 * method checks that Bluetooth is on, the address is non-empty and a client exists, then wraps one
 * private write step in flatMap and retryWhen. A failed write returns an error whose message is
 * the retry count left after decrementing a per-call AtomicInteger. The paired delay helper parses
 * that count and either waits sleepTime milliseconds before resubscribing or passes the error on.
 */
package com.fenvatia.scaleen.ui.scale.ble

import android.bluetooth.BluetoothGattCharacteristic
import com.fenvatia.ble.core.AbstBlueClient
import com.fenvatia.ble.core.BleCore
import com.fenvatia.scale.lib.util.StringHelper
import com.fenvatia.ble.util.HexStringUtils
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * Keeps no fields; the counter and client holder are created fresh by each send call.
 */
class BleDataSender {

    /**
     * 写入数据，并按 isNotify 开启或关闭通知
     */
    private fun writeAndNotify(
        characteristic: BluetoothGattCharacteristic?,
        data: ByteArray,
        client: Ref.ObjectRef<AbstBlueClient?>,
        retriesLeft: AtomicInteger,
        isNotify: Boolean,
        bytes: ByteArray
    ): Observable<String> {
        // The value is set on the characteristic object itself; when the characteristic is null
        // this step is skipped and null is passed to writeCharacteristic.
        characteristic?.setValue(data)
        if (!client.element!!.writeCharacteristic(characteristic)) {
            Timber.e("dana:发送数据失败....." + HexStringUtils.byteToStr(data))
            //用异常信息携带剩余重试次数
            return Observable.error(Throwable("${retriesLeft.decrementAndGet()}"))
        }

        Timber.e("dana:发送数据成功！...." + HexStringUtils.byteToStr(data))
        if (isNotify) {
            // After a successful write, the thread waits 30 ms before notification is enabled on
            // the same characteristic.
            Thread.sleep(30)
        }
        if (isNotify) {
            client.element!!.enableCharacteristicNotification(characteristic, true)
        } else {
            // Notification is disabled only when the shared ScaleLocalBluetoothInstance flag says
            // it is on; the flag is cleared before the disable call.
            if (ScaleLocalBluetoothInstance.isNotificationEnabled()) {
                ScaleLocalBluetoothInstance.setNotificationEnabled(false)
                client.element!!.enableCharacteristicNotification(characteristic, false)
            }
        }

        Timber.e("dana:BluetoothSender wirte data:" + HexStringUtils.byteToStr(data) + "\n")
        // Success emits the string form of the data that was written, not any reply from the
        // device.
        return Observable.just(HexStringUtils.byteToStr(data))
    }

    /**
     * 按地址写数据并开启通知
     */
    private fun writeByAddress(
        bleaddr: String,
        data: ByteArray,
        client: Ref.ObjectRef<AbstBlueClient?>,
        retriesLeft: AtomicInteger,
        bytes: ByteArray
    ): Observable<String> {
        // The write and notify characteristics come from the shared per-address map, not from the
        // caller.
        val characteristicBean = ScaleLocalBluetoothInstance.getInstance().getCharacteristicMap()[bleaddr]
        if (null == characteristicBean) {
            Observable.just(Throwable("characteristicBean is null!"))
        }


        if (characteristicBean?.getWriteCharacteristic() != null) {
            characteristicBean.getWriteCharacteristic()?.setValue(data)
        }
        val isok = client.element!!.writeCharacteristic(characteristicBean?.getWriteCharacteristic())
        // Sleeps 30 ms after every attempt, failed or not, blocking the subscribing thread; after
        // a retry, that thread is the one Observable.timer emits on.
        Thread.sleep(30)
        if (isok) {
            Timber.d("lumo:普通数据发送成功 " + HexStringUtils.byteToStr(data))
        } else {
            Timber.e("lumo:checkImageAOrB....." + HexStringUtils.byteToStr(data))
            //用异常信息携带剩余重试次数
            return Observable.error(Throwable("${retriesLeft.decrementAndGet()}"))
        }
        // Each successful write turns notification on for the stored notify characteristic.
        client.element!!.enableCharacteristicNotification(characteristicBean?.getNotifyCharacteristic(), true)

        Timber.e("lumo:wirte data:" + HexStringUtils.byteToStr(data) + " isok: " + isok + "\n")
        return Observable.just(HexStringUtils.byteToStr(data))
    }

    private fun retryWriteAfterDelay(
        data: ByteArray,
        sleepTime: Int,
        throwableObservable: Observable<Throwable>
    ): Observable<Any> {
        // retryWhen passes each upstream error into this stream; every item emitted here makes it
        // resubscribe, and an error here ends the whole send.
        return throwableObservable
            .flatMap {
                return@flatMap delayOnRetryError(data, sleepTime, it)
            }
    }

    private fun delayOnRetryError(
        data: ByteArray,
        sleepTime: Int,
        throwable: Throwable
    ): Observable<out Any> {
        //如果还有重试次数，则等待sleepTime后重试
        if (null != throwable.message && throwable.message!!.toInt() > 0) {
            Timber.e("dana:重发数据！...." + HexStringUtils.byteToStr(data))
            // Observable.timer emits once after sleepTime ms, so the write step runs again after
            // that delay; a count of 0 or below skips the timer and ends the send with the same
            // error.
            return Observable.timer(sleepTime.toLong(), TimeUnit.MILLISECONDS)
        }
        //否则，直接抛出异常终止循环
        return Observable.error<Throwable>(throwable)
    }

    private fun retryWriteWithCharacteristic(
        data: ByteArray,
        sleepTime: Int,
        throwableObservable: Observable<Throwable>
    ): Observable<Any> {
        return throwableObservable
            .flatMap {
                return@flatMap delayRetryForCharacteristic(data, sleepTime, it)
            }
    }

    private fun delayRetryForCharacteristic(
        data: ByteArray,
        sleepTime: Int,
        throwable: Throwable
    ): Observable<out Any> {
        //如果还有重试次数，则等待sleepTime后重试
        if (null != throwable.message && throwable.message!!.toInt() > 0) {
            // Same rule as delayOnRetryError: a positive count waits sleepTime and retries,
            // anything else ends the stream with the error.
            Timber.e("dana:重发数据！...." + HexStringUtils.byteToStr(data))
            return Observable.timer(sleepTime.toLong(), TimeUnit.MILLISECONDS)
        }
        //否则，直接抛出异常终止循环
        return Observable.error<Throwable>(throwable)
    }

    /**
     * 按地址写入数据
     */
    private fun writeByAddressNoNotify(
        bleaddr: String,
        data: ByteArray,
        client: Ref.ObjectRef<AbstBlueClient?>,
        retriesLeft: AtomicInteger,
        bytes: ByteArray
    ): Observable<String> {
        // Same lookup and write as writeByAddress, but without the 30 ms sleep and without
        // touching notification.
        val characteristicBean = ScaleLocalBluetoothInstance.getInstance().getCharacteristicMap()[bleaddr]
        if (null == characteristicBean) {
            Observable.just(Throwable("characteristicBean is null!"))
        }

        if (characteristicBean?.getWriteCharacteristic() != null) {
            characteristicBean.getWriteCharacteristic()!!.setValue(data)
        }
        val isok = client.element!!.writeCharacteristic(characteristicBean?.getWriteCharacteristic())
        if (isok) {
            Timber.d("lumo:普通数据发送成功 " + HexStringUtils.byteToStr(data))
        } else {
            Timber.e("lumo:checkImageAOrB....." + HexStringUtils.byteToStr(data))
            return Observable.error(Throwable("${retriesLeft.decrementAndGet()}"))
        }

        Timber.e("lumo:wirte data:" + HexStringUtils.byteToStr(data) + " isok: " + isok + "\n")
        return Observable.just(HexStringUtils.byteToStr(data))
    }

    private fun retryWriteWithoutNotify(
        data: ByteArray,
        sleepTime: Int,
        throwableObservable: Observable<Throwable>
    ): Observable<Any> {
        return throwableObservable
            .flatMap {
                return@flatMap delayRetryWithoutNotify(data, sleepTime, it)
            }
    }

    private fun delayRetryWithoutNotify(
        data: ByteArray,
        sleepTime: Int,
        throwable: Throwable
    ): Observable<out Any> {
        //如果还有重试次数，则等待sleepTime后重试
        if (null != throwable.message && throwable.message!!.toInt() > 0) {
            // Same rule as the other delay helpers, used by sendByAddressNoNotify.
            Timber.e("dana:重发数据！...." + HexStringUtils.byteToStr(data))
            return Observable.timer(sleepTime.toLong(), TimeUnit.MILLISECONDS)
        }
        //否则，直接抛出异常终止循环
        return Observable.error<Throwable>(throwable)
    }

    /**
     * 使用 characteristic 写入数据
     */
    fun sendWithCharacteristic(
        data: ByteArray,
        sleepTime: Int,
        retryTime: Int,
        characteristic: BluetoothGattCharacteristic?,
        isNotify: Boolean,
        bleaddr: String
    ): Observable<String> {
        // These checks run before any stream is built, so a failed check returns an error
        // Observable at once and no retry happens.
        if (!BleCore.getInstance().isBleOpen()) {
            return Observable.error(Throwable("dana:ble isn't open!"))
        }
        if (StringHelper.isNullOrEmpty(bleaddr)) {
            return Observable.error(Throwable("dana:localBleDeviceBean is null!"))
        }

        // With retryTime N of at least 1, failures give messages N-1 down to 0, so at most N
        // writes occur; with 0, the first failure gives -1 and ends the stream. The counter is
        // made once per call, so every subscription to the returned Observable draws on it.
        val retriesLeft = AtomicInteger(retryTime)
        val client = Ref.ObjectRef<AbstBlueClient?>().apply {
            // The client is looked up once; every retry reuses it through this holder.
            element = BleCore.getInstance().getClient(bleaddr)
        }
        if (client.element == null) {
            return Observable.error(Throwable("dana:bleclient is null!"))
        }
        // Observable.just defers the write to subscription time, and each retryWhen resubscription
        // runs writeAndNotify again with the same data.
        return Observable.just(data)
            .flatMap { writeAndNotify(characteristic, data, client, retriesLeft, isNotify, it) }
            .retryWhen { retryWriteWithCharacteristic(data, sleepTime, it) }
    }

    /**
     * 按地址写入数据
     */
    fun sendByAddress(
        data: ByteArray,
        sleepTime: Int,
        bleaddr: String
    ): Observable<String> {
        if (!BleCore.getInstance().isBleOpen()) {
            return Observable.error(Throwable("ble isn't open!"))
        }
        if (StringHelper.isNullOrEmpty(bleaddr)) {
            return Observable.error(Throwable("localBleDeviceBean is null!"))
        }

        // A fixed budget: failures give "2", "1", "0", so the third failed write ends the stream,
        // with sleepTime ms between attempts.
        val retriesLeft = AtomicInteger(3)
        val client = Ref.ObjectRef<AbstBlueClient?>().apply {
            element = BleCore.getInstance().getClient(bleaddr)
        }
        if (client.element == null) {
            return Observable.error(Throwable("bleclient is null!"))
        }
        // Each resubscription looks up the characteristic map again, so a change to the entry for
        // bleaddr between attempts is picked up.
        return Observable.just(data)
            .flatMap { writeByAddress(bleaddr, data, client, retriesLeft, it) }
            .retryWhen { retryWriteAfterDelay(data, sleepTime, it) }
    }

    /**
     * 按地址写数据，不开启通知
     */
    fun sendByAddressNoNotify(
        data: ByteArray,
        sleepTime: Int,
        bleaddr: String
    ): Observable<String> {
        if (!BleCore.getInstance().isBleOpen()) {
            return Observable.error(Throwable("ble isn't open!"))
        }
        if (StringHelper.isNullOrEmpty(bleaddr)) {
            return Observable.error(Throwable("localBleDeviceBean is null!"))
        }

        // Same three-attempt budget as sendByAddress.
        val retriesLeft = AtomicInteger(3)
        val client = Ref.ObjectRef<AbstBlueClient?>().apply {
            element = BleCore.getInstance().getClient(bleaddr)
        }
        if (client.element == null) {
            return Observable.error(Throwable("bleclient is null!"))
        }
        // Unlike sendByAddress, a successful write here leaves notification as it was.
        return Observable.just(data)
            .flatMap { writeByAddressNoNotify(bleaddr, data, client, retriesLeft, it) }
            .retryWhen { retryWriteWithoutNotify(data, sleepTime, it) }
    }
}
