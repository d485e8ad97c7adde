/*
 * Turns the scale's notified frames into callback hooks. onResult passes every response code on.
 * For successful responses from the searched scale, it hands the characteristic value as hex to
 * onFrame. onFrame checks the frame, finds its type and decodes that type's fields before
 * dispatching them. All registration methods feed one shared Dispatcher, and bindRequest and
 * disableQuickWeight change what later frames pass on.
 */
package com.fenvatia.scaleen.ui.scale.ble.base.factory

import ble.scale.ByteUtils
import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.ble.core.BleCore
import com.fenvatia.ble.util.HexStringUtils
import com.fenvatia.scale.logic.bean.LocalDevicesBean
import com.fenvatia.scaleen.common.HexByteUtils
import com.fenvatia.scaleen.ui.scale.ble.ScaleLocalBluetoothInstance
import com.fenvatia.scaleen.ui.scale.ble.base.BleDataDecoder
import com.fenvatia.scaleen.ui.scale.ble.base.BleRequest
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean
import com.fenvatia.utils.log.LogManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Reads every frame the scale notifies (see BleDataDecoder for the framing) and hands what it
 * means to the callbacks registered with the dispatcher. Frames that are not whole are dropped.
 *
 * Types besides the weighings: 0x03 the scale's clock (now at bytes 4-7, switched off at 8-11),
 * 0x04 no room for another user, 0x05 the Wi-Fi MAC (4-9), 0x30 the Wi-Fi state (4), 0x35 alarm
 * taken, 0x36 the alarm set (week days 4, on 5, ring 6, hour 7, minute 8), 0x40 device info
 * (MAC 4-9, version 10, image code 11, battery 12), 0x41 user ids (count 4, then 4 bytes each),
 * 0x42 the serial number (ASCII from byte 4).
 */
class ScaleDataInterceptor private constructor() : BleCore.onConnectListener, BleScannerListener {

    companion object {
        private const val TAG = "ScaleData"

        /**
         * Declared before instance, so it already exists when the instance registers itself with
         * the Bluetooth instance.
         */
        val dispatcher = Dispatcher()

        val instance: ScaleDataInterceptor = ScaleDataInterceptor()
    }

    /**
     * The registered callbacks; each hook goes to all of them.
     */
    class Dispatcher {
        private val listeners = CopyOnWriteArrayList<ScaleCallback>()

        fun addListener(callback: ScaleCallback) {
            // A callback added twice is kept once, so it is called once per hook and a single
            // removeListener takes it out.
            if (!listeners.contains(callback)) {
                listeners.add(callback)
            }
        }

        fun removeListener(callback: ScaleCallback) {
            listeners.remove(callback)
        }

        /**
         * Iterates a snapshot of the list, so a callback may add or remove listeners while being
         * called.
         */
        fun dispatch(action: (ScaleCallback) -> Unit) {
            for (listener in listeners) {
                action(listener)
            }
        }
    }

    /** The search this data belongs to; with a MAC set, other scales' data is not passed on. */
    @Volatile
    private var request: BleRequest? = null

    /** Live readings go on to the callbacks until this is turned off. */
    @Volatile
    private var quickWeight = true

    /** The last result frame, so a repeated one is passed on once. */
    private var lastResult: String? = null

    init {
        ScaleLocalBluetoothInstance.instance.addConnectListener(this)
        ScaleLocalBluetoothInstance.instance.addScannerListener(this)
    }

    fun bindRequest(request: BleRequest) {
        this.request = request
        // Cleared so the first result frame of the new search is passed on even if it equals the
        // last one of the previous search.
        lastResult = null
    }

    fun disableQuickWeight() {
        quickWeight = false
    }

    /**
     * Weight, other and clock callbacks all go into the same dispatcher, so every one of them gets
     * every hook.
     */
    fun addWeightCallback(callback: ScaleCallback) = dispatcher.addListener(callback)

    fun removeWeightCallback(callback: ScaleCallback) = dispatcher.removeListener(callback)

    fun addOtherCallback(callback: ScaleCallback) = dispatcher.addListener(callback)

    fun removeOtherCallback(callback: ScaleCallback) = dispatcher.removeListener(callback)

    fun addClockListener(callback: ScaleCallback) = dispatcher.addListener(callback)

    fun removeClockListener(callback: ScaleCallback) = dispatcher.removeListener(callback)

    override fun getTag(): ScaleTag = ScaleTag.Scan

    override fun onScannerCode(code: BleResponse.BleScannerCode) {
        dispatcher.dispatch { it.onScanResult(code) }
    }

    override fun onResult(response: BleResponse) {
        val bean = response.bean
        val mac = bean?.bleAddr ?: ""
        val name = bean?.bleName ?: ""
        // A response without a code is dropped before anything is dispatched; every other code
        // reaches the callbacks, failures included.
        val code = response.code ?: return
        dispatcher.dispatch { it.onResponseCode(mac, name, code) }
        if (code != BleResponse.BleResponseCode.SUCCESS) {
            return
        }
        // A null or empty MAC in the request lets every scale through; otherwise the MAC must
        // match, ignoring case.
        val wanted = request?.deviceMac()
        if (!wanted.isNullOrEmpty() && !wanted.equals(mac, ignoreCase = true)) {
            return
        }
        val value = bean?.characteristic?.value ?: return
        onFrame(mac, name, HexStringUtils.byteToStr(value))
    }

    private fun onFrame(mac: String, name: String, hex: String) {
        val data = BleDataDecoder.checkFrame(hex)
        if (data == null) {
            LogManager.getInstance().debug(TAG, "dropped frame $hex")
            return
        }
        var type = HexByteUtils.parseDeviceType(hex)
        // When parseDeviceType gives 999, ByteUtils.parseDataType supplies the type instead; a
        // type matching no branch below is dropped quietly.
        if (type == 999) {
            type = ByteUtils.parseDataType(hex)
        }
        when (type) {
            // Live readings are dropped, not queued, once disableQuickWeight has run.
            1013 -> if (quickWeight) {
                val weight = BleDataDecoder.decodeWeight(hex)
                dispatcher.dispatch { it.onWeight(mac, name, weight) }
            }
            1014 -> {
                // lastResult is set before decoding, so a repeated frame is skipped even when its
                // first copy failed to decode.
                if (hex == lastResult) {
                    return
                }
                lastResult = hex
                val weightBle = BleDataDecoder.decode(hex, name, mac) ?: return
                dispatcher.dispatch { it.onWeightBle(mac, name, weightBle) }
            }
            1005 -> {
                val now = readInt(data, 4, 4)
                val off = readInt(data, 8, 4)
                dispatcher.dispatch { it.onTimeSync(now, off) }
            }
            1015 -> {
                dispatcher.dispatch { it.onUserbaseRequest(mac) }
                // Besides telling the callbacks, this asks the scale for its user list at once.
                ScaleLocalBluetoothInstance.instance.requestUserList()
            }
            1019 -> {
                val wifiMac = macText(data, 4)
                dispatcher.dispatch { it.onWifiMac(wifiMac) }
            }
            1030 -> {
                val state = data[4].toInt() and 0xFF
                dispatcher.dispatch { it.onWifiState(state) }
            }
            1035 -> dispatcher.dispatch { it.onClockSync() }
            1036 -> {
                val clock = DeviceClockBean()
                // Only the low seven bits count, padded to seven digits: 0x05 gives "101", then
                // "0000101". Any byte but 1 at index 5 means off, and hour 7 with minute 5 gives
                // "07:05".
                val days = Integer.toBinaryString(data[4].toInt() and 0x7F)
                clock.cycleType = days.padStart(7, '0')
                clock.status = if (data[5].toInt() == 1) DeviceClockBean.STATUS_OPEN else DeviceClockBean.STATUS_CLOSE
                clock.blueToothId = data[6].toInt() and 0xFF
                clock.alertTime = String.format("%02d:%02d", data[7].toInt() and 0xFF, data[8].toInt() and 0xFF)
                clock.macAddr = mac
                dispatcher.dispatch { it.onDeviceClock(clock) }
            }
            1040 -> {
                val device = LocalDevicesBean()
                device.mac = macText(data, 4)
                // Code and name both take the same byte as decimal text, so 0x0C gives "12" for
                // each.
                device.versionCode = (data[10].toInt() and 0xFF).toString()
                device.versionName = (data[10].toInt() and 0xFF).toString()
                device.imageCode = (data[11].toInt() and 0xFF).toString()
                device.power = data[12].toInt() and 0xFF
                dispatcher.dispatch { it.onLocalDevice(name, device) }
            }
            1041 -> {
                val count = data[4].toInt() and 0xFF
                val ids = ArrayList<Int>()
                for (i in 0 until count) {
                    val from = 5 + i * 4
                    // Reading stops when an id's four bytes would reach the frame's last byte, so
                    // the list can be shorter than count. With 14 bytes and count 3, ids start at
                    // 5 and 9, and the third, at 13, is dropped.
                    if (from + 4 > data.size - 1) {
                        break
                    }
                    ids.add(readInt(data, from, 4))
                }
                dispatcher.dispatch { it.onUserIdList(mac, ids) }
            }
            1042 -> {
                // The text runs from byte 4 to the byte before the last, each byte read as
                // US-ASCII.
                val sn = String(data, 4, data.size - 5, Charsets.US_ASCII)
                dispatcher.dispatch { it.onSerialNumber(mac, name, sn) }
            }
        }
    }

    /**
     * Big-endian: each byte is shifted in below the ones before, so 00 00 01 2C gives 300. The
     * frame must hold from+count bytes. Four bytes fill the whole Int, so a first byte of 0x80 or
     * more gives a negative value.
     */
    private fun readInt(data: ByteArray, from: Int, count: Int): Int {
        var value = 0
        for (i in from until from + count) {
            value = (value shl 8) or (data[i].toInt() and 0xFF)
        }
        return value
    }

    /**
     * Six bytes from from, each as two upper-case hex digits joined by colons, so 0x0A then 0xFF
     * starts "0A:FF".
     */
    private fun macText(data: ByteArray, from: Int): String =
        (from until from + 6).joinToString(":") { String.format("%02X", data[it].toInt() and 0xFF) }
}
