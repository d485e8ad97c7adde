package com.fenvatia.scaleen.ui.rope.ble

import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import com.fenvatia.ble.bean.BleDeviceBean
import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.ble.core.BleCore
import com.fenvatia.ble.core.BleScanner
import com.fenvatia.ble.core.BleStateChangeReceiver
import com.fenvatia.ble.core.ConnectOptions
import com.fenvatia.ble.util.HexStringUtils
import com.fenvatia.scaleen.ui.scale.ble.CharacteristicBean
import com.fenvatia.utils.log.LogManager
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's link to its skipping rope: scans, connects, turns notifications on, and hands every
 * BLE result (the rope's frames come as SUCCESS) to its listeners. [RopeBleSender] writes the
 * orders built here to [getWriteCharacteristic].
 *
 * Rope frames, both ways: 0x0D, 0x01, the total length, the order or data type, the payload, and
 * the XOR of every byte between the first and the last. Orders: 0x03 query the running session,
 * 0x07 how many sessions are stored, 0x08 send the stored sessions, 0x09 start (type 1 by count,
 * 2 by time; then the target, 4 bytes), 0x0B device info, 0xEE stop. Replies: 0x87 stored count
 * (2 bytes), 0x88 a stored session and 0x89 the running one (jumps and seconds, 4 bytes each;
 * 0x89 adds the mode), 0x8B device info (two version bytes, MAC, battery, image code).
 */
class RopeBleManager {

    companion object {
        private const val TAG = "RopeBle"
        private const val HEAD: Byte = 0x0D
        private const val FLAG: Byte = 0x01

        const val ORDER_QUERY: Byte = 0x03
        const val ORDER_OFFLINE_COUNT: Byte = 0x07
        const val ORDER_OFFLINE_DATA: Byte = 0x08
        const val ORDER_START: Byte = 0x09
        const val ORDER_DEVICE_INFO: Byte = 0x0B
        const val ORDER_STOP: Byte = 0xEE.toByte()

        private const val ROPE_MODEL_A = "FENVATIA-R1"
        private const val ROPE_MODEL_B = "FENVATIA-R2"
        private const val ROPE_MODEL_C = "FENVATIA-R1S"
        private const val ROPE_MODEL_D = "FENVATIA-R2S"
        private const val SCAN_NAME = "FENVATIA-R"
        private const val NORDIC_NAME = "FENVATIA-RDFU"
        private const val NORDIC_ALT_NAME = "FENVATIA-R2DFU"

        @JvmField
        val instance: RopeBleManager = RopeBleManager()

        @Volatile
        private var notifyEnabled = false

        fun getInstance(): RopeBleManager = instance

        fun getBleManager(): RopeBleHelper = instance.getBleManager()

        fun getHelper(): RopeBleHelper = instance.getBleManager()

        fun isConnected(): Boolean = instance.isConnected()

        /** Connected with notifications on. */
        fun isBleReady(): Boolean = instance.isReady()

        fun isNotifyEnabled(): Boolean = notifyEnabled

        fun setNotifyEnabled(enabled: Boolean) {
            notifyEnabled = enabled
        }

        /** Names a scan for ropes looks for. */
        fun getScanName(): String = SCAN_NAME

        fun getRopeModelA(): String = ROPE_MODEL_A

        fun getRopeModelB(): String = ROPE_MODEL_B

        fun getRopeModelC(): String = ROPE_MODEL_C

        fun getRopeModelD(): String = ROPE_MODEL_D

        /** Names a rope advertises while its Nordic boot loader waits for a firmware update. */
        fun nordicName(): String = NORDIC_NAME

        fun nordicAltName(): String = NORDIC_ALT_NAME

        /** Models whose firmware comes as it is, not zipped. */
        fun getPrimaryDeviceTag(): String = ROPE_MODEL_A

        fun getSecondaryDeviceTag(): String = ROPE_MODEL_C

        /**
         * Frames order with payload: head, flag, length, order, payload, XOR of bytes 1 to n-2.
         */
        private fun frame(order: Byte, payload: ByteArray): ByteArray {
            val bytes = ByteArray(5 + payload.size)
            bytes[0] = HEAD
            bytes[1] = FLAG
            bytes[2] = bytes.size.toByte()
            bytes[3] = order
            System.arraycopy(payload, 0, bytes, 4, payload.size)
            bytes[bytes.size - 1] = HexStringUtils.getXor(bytes.copyOfRange(0, bytes.size - 1))
            return bytes
        }

        fun buildOrder(order: Byte): ByteArray = frame(order, ByteArray(0))

        /**
         * type 1 counts jumps up to num, type 2 runs num seconds.
         */
        fun buildStartOrder(type: Int, num: Int): ByteArray {
            val payload = ByteArray(5)
            payload[0] = type.toByte()
            System.arraycopy(HexStringUtils.intTobyteArr(num, 4), 0, payload, 1, 4)
            return frame(ORDER_START, payload)
        }
    }

    private val connectListeners = CopyOnWriteArrayList<BleCore.onConnectListener>()
    private val scannerListeners = CopyOnWriteArrayList<BleScanner.onScannerListener>()
    private val helper = RopeBleHelper()

    private var scanner: BleScanner? = null

    @Volatile
    private var localBleDeviceBean: BleDeviceBean? = null

    @Volatile
    private var connected = false

    @Volatile
    private var connecting = false

    @Volatile
    private var ready = false

    @Volatile
    private var characteristics: CharacteristicBean? = null

    /** Scan results are connected to right away (reconnect, connect by name and MAC). */
    @Volatile
    private var connectOnFound = false

    private val connectListener = BleCore.onConnectListener { response -> onResponse(response) }

    private val scanListener = object : BleScanner.onScannerListener {
        override fun onScannerResult(deviceBean: BleDeviceBean) {
            if (connectOnFound) {
                connectOnFound = false
                stopScan()
                connect(deviceBean)
            }
            for (listener in scannerListeners) {
                listener.onScannerResult(deviceBean)
            }
        }

        override fun onScannerState(bleScannerCode: BleResponse.BleScannerCode) {
            for (listener in scannerListeners) {
                listener.onScannerState(bleScannerCode)
            }
        }
    }

    private fun context(): Context? = BleCore.getInstance().context

    private fun onResponse(response: BleResponse) {
        val bean = response.bean
        when (response.code) {
            BleResponse.BleResponseCode.CONNECTED -> {
                connected = true
                connecting = false
            }
            BleResponse.BleResponseCode.BLEDISCOVERED -> {
                val found = CharacteristicBean.find(bean?.services)
                characteristics = found
                if (found == null) {
                    LogManager.getInstance().error(TAG, "no write/notify characteristic on ${bean?.bleAddr}")
                } else {
                    setNotifyEnabled(true)
                    bean?.bleAddr?.let { BleCore.getInstance().getClient(it) }
                        ?.enableCharacteristicNotification(found.notifyCharacteristic, true)
                }
            }
            BleResponse.BleResponseCode.BLEDESCWRITE -> if (!ready && connected) {
                ready = true
                helper.onReady()
            }
            BleResponse.BleResponseCode.DISCONNECT -> {
                connected = false
                connecting = false
                ready = false
                characteristics = null
                setNotifyEnabled(false)
            }
            else -> {
            }
        }
        for (listener in connectListeners) {
            listener.onResult(response)
        }
    }

    fun getBleManager(): RopeBleHelper = helper

    fun addConnectListener(listener: BleCore.onConnectListener?) {
        if (listener != null && !connectListeners.contains(listener)) {
            connectListeners.add(listener)
        }
    }

    fun removeConnectListener(listener: BleCore.onConnectListener?) {
        connectListeners.remove(listener)
    }

    fun addScannerListener(listener: BleScanner.onScannerListener?) {
        if (listener != null && !scannerListeners.contains(listener)) {
            scannerListeners.add(listener)
        }
    }

    fun removeScannerListener(listener: BleScanner.onScannerListener?) {
        scannerListeners.remove(listener)
    }

    fun isConnected(): Boolean = connected

    fun isReady(): Boolean = ready

    fun getLocalBleDeviceBean(): BleDeviceBean = localBleDeviceBean ?: BleDeviceBean()

    fun getCurrentDevice(): BleDeviceBean = getLocalBleDeviceBean()

    fun getWriteCharacteristic(): BluetoothGattCharacteristic? = characteristics?.writeCharacteristic

    /**
     * Scans timeout ms for ropes whose name contains name (or the rope at address); the results
     * go to the scanner listeners.
     */
    fun startScan(name: String?, address: String?, timeout: Long) {
        scan(name, address, timeout, 1, false)
    }

    /**
     * Like startScan; the rope found is connected to (reconnecting after a firmware update).
     */
    fun scanDevice(name: String?, address: String?, timeout: Long) {
        scan(name, address, timeout, 1, true)
    }

    /**
     * Connects to the rope named name at mac once a scan of timeout ms finds it.
     */
    fun connect(name: String?, mac: String?, timeout: Long) {
        scan(name, mac, timeout, 1, true)
    }

    /**
     * Like connect(name, mac, timeout), with up to retryTimes scan windows.
     */
    fun reconnect(name: String?, mac: String?, timeout: Long, retryTimes: Int) {
        scan(name, mac, timeout, retryTimes, true)
    }

    private fun scan(name: String?, address: String?, timeout: Long, retryTimes: Int, connectToFound: Boolean) {
        stopScan()
        connectOnFound = connectToFound
        val newScanner = BleScanner.Builder()
            .matchName(name ?: "")
            .matchAddress(address ?: "")
            .scannerTimes(timeout)
            .retryTimes(retryTimes)
            .setScanApi(BleScanner.SCAN_API_LOLLIPOP)
            .build()
        scanner = newScanner
        newScanner.startScanner(context(), scanListener)
    }

    fun stopScan() {
        val current = scanner ?: return
        scanner = null
        if (BleCore.getInstance().adapter != null) {
            current.stopScanner()
        }
    }

    fun connect(bean: BleDeviceBean?) {
        if (bean == null || connecting) {
            return
        }
        if (connected && bean.bleAddr.equals(localBleDeviceBean?.bleAddr, ignoreCase = true)) {
            return
        }
        connecting = true
        localBleDeviceBean = bean
        val options = ConnectOptions.Builder().onConnectListener(connectListener).build()
        try {
            BleCore.getInstance().connectDevice(context(), bean, options).subscribe({ isConnected ->
                LogManager.getInstance().debug(TAG, "connect ${bean.bleAddr}: $isConnected")
            }, { e ->
                connecting = false
                LogManager.getInstance().error(TAG, "connect error: ${e.message}")
            })
        } catch (e: Exception) {
            connecting = false
            LogManager.getInstance().error(TAG, "connect error: ${e.message}")
        }
    }

    fun disconnect() {
        disconnect(localBleDeviceBean)
    }

    fun disconnect(bean: BleDeviceBean?) {
        if (bean == null) {
            return
        }
        try {
            BleCore.getInstance().disConnectDevice(context(), bean).subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Boolean) {
                    LogManager.getInstance().info(TAG, "disconnect ${bean.bleAddr}: $t")
                }

                override fun onError(e: Throwable) {
                    LogManager.getInstance().error(TAG, "disconnect error: ${e.message}")
                }

                override fun onComplete() {}
            })
        } catch (e: Exception) {
            LogManager.getInstance().error(TAG, "disconnect error: ${e.message}")
        }
    }

    fun release(context: Context?) {
        stopScan()
        helper.unregisterReceivers(context)
        connectOnFound = false
    }

    /**
     * What the rope screens drive: one primary listener (the home screen's), the adapter-state
     * receiver, the stored sessions and the firmware-update keys.
     */
    inner class RopeBleHelper {
        private var primaryListener: BleCore.onConnectListener? = null
        private var stateReceiver: BleStateChangeReceiver? = null

        /** Keys of the firmware update under way, kept for the reconnect after it. */
        @Volatile
        private var deviceKey: String? = null

        @Volatile
        private var dataKey: String? = null

        fun setDeviceKey(key: String?) {
            deviceKey = key
        }

        fun setDataKey(key: String?) {
            dataKey = key
        }

        /**
         * The link is ready: the rope is asked who it is and how many sessions it stored.
         */
        internal fun onReady() {
            send(buildOrder(ORDER_DEVICE_INFO))
            send(buildOrder(ORDER_OFFLINE_COUNT))
        }

        private fun send(order: ByteArray) {
            RopeBleSender().sendData(order, 100).subscribe(object : Observer<String> {
                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: String) {
                    LogManager.getInstance().debug(TAG, "sent $t")
                }

                override fun onError(e: Throwable) {
                    LogManager.getInstance().error(TAG, "order not sent: ${e.message}")
                }

                override fun onComplete() {}
            })
        }

        fun initialize() {
            if (BleCore.getInstance().adapter == null) {
                LogManager.getInstance().warn(TAG, "BleCore has no adapter yet")
            }
        }

        /**
         * Hears the adapter go off, which drops the link.
         */
        fun startListening() {
            val context = context() ?: return
            if (stateReceiver == null) {
                stateReceiver = BleStateChangeReceiver(context) { response ->
                    if (response.code == BleResponse.BleResponseCode.BLEOFF) {
                        reset()
                    }
                }.also { it.registerBleStateChange() }
            }
        }

        fun unregisterReceivers(context: Context?) {
            stateReceiver?.let {
                try {
                    it.unRegisterBleStateChange()
                } catch (e: IllegalArgumentException) {
                    LogManager.getInstance().warn(TAG, "state receiver was not registered")
                }
            }
            stateReceiver = null
        }

        /**
         * Replaces the previous primary listener.
         */
        fun setConnectListener(listener: BleCore.onConnectListener?) {
            removeConnectListener(primaryListener)
            primaryListener = listener
            addConnectListener(listener)
        }

        fun connectDevice(bean: BleDeviceBean?) {
            connect(bean)
        }

        fun disconnect(bean: BleDeviceBean?) {
            this@RopeBleManager.disconnect(bean)
        }

        fun stopScan() {
            this@RopeBleManager.stopScan()
        }

        /**
         * Bluetooth is off: no scan and no link.
         */
        fun reset() {
            this@RopeBleManager.stopScan()
            connected = false
            connecting = false
            ready = false
            characteristics = null
            setNotifyEnabled(false)
        }

        /**
         * Asks for the stored sessions; they come back as 0x88 frames.
         */
        fun requestOfflineData(context: Context?) {
            send(buildOrder(ORDER_OFFLINE_DATA))
        }

        /** The connected rope's address, or empty. */
        fun getBleAddr(): String = if (connected) localBleDeviceBean?.bleAddr ?: "" else ""
    }
}
