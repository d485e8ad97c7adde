/*
 * Builds command packets for a scale and sends them over BLE to the device picked by its MAC
 * string. Each public method makes its packet with PacketBuilder (the Wi-Fi commands) or
 * AuxPacketBuilder (report mode, small mode, firmware info, serial number and user data) and hands
 * it to a new BleDataSender. It then subscribes to the result. The companion keeps no state
 * besides TAG, so calls are independent and nothing here enforces an order between them. The Wi-Fi
 * methods only log their outcome; the mode, serial-number and user-data writes report back through
 * an optional CommandCallback.
 */
package com.fenvatia.scaleen.ui.scale.ble.instance

import app.device.packet.AuxPacketBuilder
import app.device.packet.PacketBuilder
import com.fenvatia.scale.common.EnumBleUserOpt
import com.fenvatia.scaleen.logic.bean.UserBase
import com.fenvatia.scaleen.ui.scale.ble.BleDataSender
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.fenvatia.utils.log.LogManager
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * 体脂秤 ble 指令.
 *
 */
class ScaleBleInstance {
    /**
     * All commands live in this companion, so callers use them as static-style calls on
     * ScaleBleInstance and need no instance.
     */
    companion object ScaleCommands {
        // javaClass of the companion object, so the tag is the companion's simple name
        private val TAG = ScaleBleInstance.javaClass.simpleName

        /**
         * Result hook for the write commands; every shown caller accepts it as nullable, and
         * passing null just skips the notification.
         */
        interface CommandCallback {
            fun onSuccess()

            /**
             * The shown callers always pass a non-null message made of a fixed prefix plus the
             * throwable's message.
             */
            fun onError(result: String?)
        }

        // 获取wifi列表
        private fun sendWifiListRequest(
            all: Int,
            index: Int,
            mac: String,
            tick: Long?,
        ) {
            // The request is fired and forgotten: results are observed on the Android main thread
            // and only logged, and the tick argument is not used when building the packet.
            BleDataSender()
                .sendByAddressNoNotify(PacketBuilder.buildCommand33(all, index), 150, mac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: String) {
                            LogManager.getInstance().error(TAG, "发送获取wifi设备列表指令成功")
                        }

                        override fun onError(e: Throwable) {
                            LogManager.getInstance().error(TAG, "发送获取wifi设备列表指令异常 : ${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }

        /**
         * Returns the send itself, unsubscribed, so setWifiPassword can chain the chunks with
         * concatMap.
         */
        private fun sendWifiChunk(
            mac: String,
            chunk: ByteArray,
        ): ObservableSource<String> = BleDataSender().sendByAddressNoNotify(chunk, 200, mac)

        // 读取wifi状态
        fun queryWifiState(mac: String) {
            // Log only; the reply string from the scale is written to the error log in onNext, and
            // no caller is notified.
            BleDataSender()
                .sendByAddressNoNotify(PacketBuilder.buildCommand32(), 150, mac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: String) {
                            LogManager.getInstance().error(TAG, "发送获取wifi状态指令成功 ： $t")
                        }

                        override fun onError(e: Throwable) {
                            LogManager.getInstance().error(TAG, "发送获取wifi状态指令异常 : ${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }

        fun setWifiMode(
            mac: String,
            index: Int,
        ) {
            // Same pattern as queryWifiState; a successful send is silent, and only failures are
            // logged.
            BleDataSender()
                .sendByAddressNoNotify(
                    PacketBuilder.buildCommand35(index),
                    150,
                    mac,
                ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: String) {
                        }

                        override fun onError(e: Throwable) {
                            LogManager.getInstance().error(TAG, "发送获取wifi状态指令异常 : ${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }

        /**
         * Delays a single Wi-Fi list request instead of sending it at once.
         */
        fun scheduleWifiListRequest(
            mac: String,
            all: Int,
            index: Int,
        ) {
            // interval with take(1) emits exactly one tick after the initial delay, so the
            // one-millisecond period never matters. For example, all=0 and index=0 wait 1500 ms,
            // while all=3 and index=1 wait 50 ms. By RxJava default this timer runs on the
            // computation scheduler.
            Observable
                .interval(if (all == 0 && index == 0) 1500 else 50, 1, TimeUnit.MILLISECONDS)
                .take(1)
                .subscribe { tick -> sendWifiListRequest(all, index, mac, tick) }
        }

        fun setWifiPassword(
            mac: String,
            index: Int,
            password: String,
        ) {
            // concatMap subscribes to each chunk's send only after the previous one completes, so
            // packets go out strictly in list order. An error stops the chain, and later chunks
            // are not sent. An empty list completes without sending anything. Work starts on the
            // io scheduler, and results come back on the main thread.
            Observable.fromIterable(PacketBuilder.splitPasswordPackets(index, password))
                .concatMap { sendWifiChunk(mac, it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(t: String) {
                        }

                        override fun onError(e: Throwable) {
                            LogManager.getInstance().error(TAG, "发送设置wifi密码指令异常 : ${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }

        // 报婴模式
        fun setReportMode(
            type: Int,
            mac: String,
            listener: CommandCallback?,
        ) {
            // Unlike the Wi-Fi commands, there is no observeOn here, so listener callbacks run on
            // whatever thread the sender emits on, and UI code in them must switch threads itself.
            BleDataSender()
                .sendByAddress(AuxPacketBuilder.buildReportModeCommand(type), 200, mac)
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}

                        // onSuccess runs once per value the send emits, not once per completion.
                        override fun onNext(t: String) {
                            listener?.onSuccess()
                        }

                        // The same text goes to the log and to the listener.
                        override fun onError(e: Throwable) {
                            LogManager.getInstance().error(TAG, "报婴模式写入异常 : ${e.message}")
                            listener?.onError("报婴模式写入异常 : ${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }

        // 获取固件信息
        fun requestFirmwareInfo(mac: String) {
            // Fire and forget; the returned firmware info only reaches the debug log and is not
            // passed to any caller.
            BleDataSender()
                .sendByAddress(AuxPacketBuilder.buildFirmwareInfoCommand(), 100, mac)
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: String) {
                            LogManager.getInstance().debug(TAG, "获取固件信息 ：$t")
                        }

                        override fun onError(e: Throwable) {
                            LogManager.getInstance().error(TAG, "获取固件信息 ：${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }

        // 写入序列号
        fun writeSerialNumber(
            mac: String,
            listener: CommandCallback?,
        ) {
            // The packet comes from AuxPacketBuilder with no arguments, so this method adds
            // nothing from the caller except the target MAC.
            BleDataSender()
                .sendByAddress(AuxPacketBuilder.buildSerialNumberCommand(), 200, mac)
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: String) {
                            listener?.onSuccess()
                        }

                        override fun onError(e: Throwable) {
                            LogManager.getInstance().error(TAG, "获取SN序列号写入异常 : ${e.message}")
                            listener?.onError("获取SN序列号写入异常 : ${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }

        // 小物模式
        fun setSmallMode(
            type: Int,
            mac: String,
            listener: CommandCallback?,
        ) {
            // Mirrors setReportMode: type selects the packet contents, and the listener gets
            // onSuccess per emitted reply or one onError.
            BleDataSender()
                .sendByAddress(AuxPacketBuilder.buildSmallModeCommand(type), 200, mac)
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}

                        override fun onNext(t: String) {
                            listener?.onSuccess()
                        }

                        override fun onError(e: Throwable) {
                            LogManager.getInstance().error(TAG, "小物模式写入异常 : ${e.message}")
                            listener?.onError("小物模式写入异常 : ${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }

        /**
         * Writes one user's data to the scale; type chooses the operation through its val, and the
         * payload is userBase.bleUserbase.
         */
        fun writeUserData(
            userBase: UserBase,
            mac: String,
            type: EnumBleUserOpt,
            listener: CommandCallback?,
        ) {
            // Guard: an age of zero or less stops the write before any BLE traffic, with isSyncBle
            // left unchanged. For example, age=0 logs twice, calls listener.onError, and returns.
            if (userBase.age <= 0) {
                LogManager.getInstance().debug(
                    "scale",
                    "用户基础信息异常 age: ${userBase.age}  weight : ${userBase.basisWeight}")
                LogManager.getInstance().error(TAG, "用户基础信息异常 age: ${userBase.age}  weight : ${userBase.basisWeight}")
                listener?.onError("用户基础信息异常 age: ${userBase.age}  weight : ${userBase.basisWeight}")
                return
            }
            // This is set before the send starts and cleared again in onError if the write fails.
            userBase.isSyncBle = true
            // Uses the caller's UserBase object directly, so isSyncBle changes made in the
            // callbacks are visible to whoever holds that object.
            BleDataSender()
                .sendByAddress(
                    AuxPacketBuilder.buildUserCommand(
                        type.`val`,
                        userBase.bleUserbase,
                    ),
                    200,
                    mac,
                )
                .subscribe(
                    object : Observer<String> {
                        override fun onSubscribe(d: Disposable) {}

                        // The success path leaves isSyncBle as true, which marks this user as
                        // written.
                        override fun onNext(t: String) {
                            LogManager.getInstance().debug(
                                "scale",
                                "用户数据写入成功！$t user:${userBase.toString()} type:${type.toString()}")
                            Timber.d("scale:用户数据写入成功！$t user:${userBase.toString()}")
                            listener?.onSuccess()
                        }

                        override fun onError(e: Throwable) {
                            // Resets the flag so the user is treated as not synced after a failed
                            // write.
                            userBase.isSyncBle = false
                            LogManager.getInstance().debug("scale", "写入用户信息异常！${e.message} type:${type.toString()}")
                            LogManager.getInstance().error(TAG, "写入用户信息异常 : ${e.message}")
                            listener?.onError("写入用户信息异常 : ${e.message}")
                        }

                        override fun onComplete() {
                        }
                    },
                )
        }
    }
}
