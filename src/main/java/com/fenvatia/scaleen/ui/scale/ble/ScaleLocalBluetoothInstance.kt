/*
 * Runs the single BLE link to a scale as a sequence of states driven by onResponse. CONNECTED
 * records the device, and BLEDISCOVERED picks the characteristic pair and enables notifications.
 * The descriptor write that follows marks the link ready, and onReady then pushes the time, the
 * user and a firmware request. DISCONNECT clears this state. Scan results from searchDeviceMac
 * feed connect, which a connecting flag limits to one attempt at a time. Every result goes to the
 * registered connect listeners after the state is updated, and commands are written through a new
 * BleDataSender to the connected address.
 */
package com.fenvatia.scaleen.ui.scale.ble

import android.content.Context
import app.device.packet.AuxPacketBuilder
import app.device.packet.PacketBuilder
import app.devicematch.DeviceModelMatcher
import com.fenvatia.ble.bean.BleDeviceBean
import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.ble.core.BleCore
import com.fenvatia.ble.core.BleScanner
import com.fenvatia.ble.core.BleStateChangeReceiver
import com.fenvatia.ble.core.ConnectOptions
import com.fenvatia.ble.util.HexStringUtils
import com.fenvatia.scale.common.EnumBleUserOpt
import com.fenvatia.scaleen.logic.bean.UserBase
import com.fenvatia.scaleen.ui.scale.ble.base.Readiness
import com.fenvatia.scaleen.ui.scale.ble.base.factory.BleScannerListener
import com.fenvatia.scaleen.ui.scale.ble.instance.ScaleBleInstance
import com.fenvatia.utils.log.LogManager
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's link to its scale: finds it by scanning, connects, picks the write and notify
 * characteristics, turns notifications on and, once they are on (ready), sends the time and the
 * current user. Every BLE result goes on to the connect listeners (the data interceptor among
 * them); commands go out through BleDataSender to the connected address.
 */
class ScaleLocalBluetoothInstance : Readiness {

    companion object {
        private const val TAG = "ScaleBle"

        /**
         * This is the instance behind the companion's shortcuts; getInstance and getBleManager
         * both return it.
         */
        @JvmField
        val instance: ScaleLocalBluetoothInstance = ScaleLocalBluetoothInstanceProvider()

        /**
         * Whether notifications are on for the connected scale; BleDataSender turns them off once
         * when a write asks for no notification.
         */
        @Volatile
        private var notificationEnabled = false

        fun getInstance(): ScaleLocalBluetoothInstance = instance

        /**
         * The same instance, for callers that ask it about the connected device.
         */
        fun getBleManager(): ScaleLocalBluetoothInstance = instance

        fun isNotificationEnabled(): Boolean = notificationEnabled

        fun setNotificationEnabled(enabled: Boolean) {
            notificationEnabled = enabled
        }

        /**
         * Both calls go to the shared instance. Connected means the link is up; ready means
         * notifications have also been confirmed on it.
         */
        fun isConnected(): Boolean = instance.isConnected()

        fun isReady(): Boolean = instance.isReady()

        /**
         * A name the app knows as one of its scales.
         */
        fun isDeviceMatched(deviceName: String?): Boolean =
            DeviceModelMatcher.matchDeviceModel(deviceName) != -1
    }

    /**
     * The listener lists are copy-on-write, so a listener that adds or removes listeners while it
     * is being called does not disturb the loop that calls them.
     */
    private val connectListeners = CopyOnWriteArrayList<BleCore.onConnectListener>()
    private val scannerListeners = CopyOnWriteArrayList<BleScannerListener>()
    /**
     * Holds the characteristic pair for each device address. Entries are added on discovery and
     * removed on disconnect, or all at once in stopScale.
     */
    private val characteristicMap = ConcurrentHashMap<String, CharacteristicBean>()

    private var scanner: BleScanner? = null
    private var stateReceiver: BleStateChangeReceiver? = null
    private var connectDisposable: Disposable? = null

    /** The device being connected or last connected to. */
    @Volatile
    private var currentDevice: BleDeviceBean? = null

    /** The device whose link is up. */
    @Volatile
    private var connectedDevice: BleDeviceBean? = null

    /**
     * True from the start of connect until CONNECTED, DISCONNECT, a connect error or stopScale.
     * While it is true, further connects are dropped.
     */
    @Volatile
    private var connecting = false

    /**
     * Set on the first descriptor write while a link is up, and cleared on DISCONNECT or
     * stopScale. setUser and selectUser send to the scale only while it is true.
     */
    @Volatile
    private var ready = false

    /** The user the scale measures for; sent whenever the link gets ready. */
    @Volatile
    private var user: UserBase? = null

    private var commandCallback: ScaleBleInstance.ScaleCommands.CommandCallback? = null

    /**
     * The same listener object is handed to every connect, so all link results reach onResponse.
     */
    private val connectListener = BleCore.onConnectListener { response -> onResponse(response) }

    private fun context(): Context? = BleCore.getInstance().context

    /**
     * Gives an empty string while no link is up. setWifiMode and the Wi-Fi requests check for that
     * and send nothing.
     */
    private fun connectedMac(): String = connectedDevice?.bleAddr ?: ""

    private fun sender() = BleDataSender()

    /**
     * Keeps the link state in step with each result, then hands the result on.
     */
    private fun onResponse(response: BleResponse) {
        val bean = response.bean
        // The state changes come first, so the listeners called below already see the new state;
        // for example, isConnected is already true when they get CONNECTED.
        when (response.code) {
            BleResponse.BleResponseCode.CONNECTED -> {
                connecting = false
                connectedDevice = bean
            }
            BleResponse.BleResponseCode.BLEDISCOVERED -> {
                // Null services, no service with both kinds, or a missing address leave the device
                // without a pair. This is only logged, and no notification is requested.
                val characteristics = CharacteristicBean.find(bean?.services)
                val addr = bean?.bleAddr
                if (characteristics == null || addr == null) {
                    LogManager.getInstance().error(TAG, "no write/notify characteristic on $addr")
                } else {
                    characteristicMap[addr] = characteristics
                    // The shared flag is set before the request goes out, and only the notify half
                    // of the pair is enabled. If there is no client for addr, the request is
                    // skipped without a message.
                    setNotificationEnabled(true)
                    BleCore.getInstance().getClient(addr)
                        ?.enableCharacteristicNotification(characteristics.notifyCharacteristic, true)
                }
            }
            BleResponse.BleResponseCode.BLEDESCWRITE -> {
                // Only the first descriptor write on a connected link counts. Later writes leave
                // ready alone, so onReady runs once per link until a DISCONNECT resets ready.
                if (!ready && connectedDevice != null) {
                    ready = true
                    onReady()
                }
            }
            BleResponse.BleResponseCode.DISCONNECT -> {
                ready = false
                connecting = false
                connectedDevice = null
                // Only the disconnected address loses its pair. currentDevice is kept, so stopAll
                // and disconnect can still name that device.
                bean?.bleAddr?.let { characteristicMap.remove(it) }
                setNotificationEnabled(false)
            }
            else -> {
            }
        }
        // Every code reaches the listeners, including the codes this method does not handle.
        for (listener in connectListeners) {
            listener.onResult(response)
        }
    }

    /**
     * Notifications are on: the scale gets the phone's time, then the current user, and is asked
     * for its device info (firmware version), which the home stores for the firmware screen.
     */
    private fun onReady() {
        LogManager.getInstance().info(TAG, "scale ready: ${connectedMac()}")
        // The time goes out as whole seconds cut to Int, e.g. 1,234,567,890,123 ms gives
        // 1234567890.
        sender().sendByAddressNoNotify(
            AuxPacketBuilder.buildTimeSyncCommand((System.currentTimeMillis() / 1000).toInt()),
            100, connectedMac()
        ).subscribe(GlobalDataWriteObserver())
        // With no user set, nothing is sent here. A later setUser sends the user at once, because
        // ready is then true.
        user?.let { sendUser(it) }
        ScaleBleInstance.ScaleCommands.requestFirmwareInfo(connectedMac())
        // Listeners get a BLEGATTSUCCESS carrying the connected device only after the link is
        // ready, and it comes after the time, user and firmware requests.
        for (listener in connectListeners) {
            listener.onResult(BleResponse(BleResponse.BleResponseCode.BLEGATTSUCCESS, connectedDevice))
        }
    }

    /**
     * Stores (or updates) the user on the scale, then makes it the one measured.
     */
    private fun sendUser(user: UserBase) {
        // concatWith subscribes to the select write only after the add-or-update write completes,
        // and defer builds that write only at that point. The select therefore always follows the
        // store. If the first write fails, the select is never sent.
        writeNormalUserData(user)
            .concatWith(Observable.defer { writeUserInfo(user) })
            .subscribe(WriteNormalUserUnitObserver())
    }

    private fun connect(bean: BleDeviceBean) {
        // A call while an attempt is under way, or for the address already connected, does
        // nothing. Several scan results in a row therefore lead to a single attempt.
        if (connecting || isDeviceConnected(bean.bleAddr)) {
            return
        }
        connecting = true
        currentDevice = bean
        // The link state is driven by the results reaching connectListener. The subscription below
        // only logs, and on an error it clears connecting.
        val options = ConnectOptions.Builder().onConnectListener(connectListener).build()
        try {
            connectDisposable = BleCore.getInstance().connectDevice(context(), bean, options)
                .subscribe({ connected ->
                    LogManager.getInstance().debug(TAG, "connect ${bean.bleAddr}: $connected")
                }, { e ->
                    connecting = false
                    LogManager.getInstance().error(TAG, "connect error: ${e.message}")
                })
        } catch (e: Exception) {
            // A throw while the connect is starting also clears connecting, so the next scan
            // result or connectDevice can try again.
            connecting = false
            LogManager.getInstance().error(TAG, "connect error: ${e.message}")
        }
    }

    fun getBle(): ScaleLocalBluetoothInstance = this

    fun addConnectListener(listener: BleCore.onConnectListener) {
        // Adding the same listener twice keeps one entry, so the listener is not called twice for
        // one result.
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener)
        }
    }

    fun removeConnectListener(listener: BleCore.onConnectListener) {
        connectListeners.remove(listener)
    }

    fun addScannerListener(listener: BleScannerListener) {
        if (!scannerListeners.contains(listener)) {
            scannerListeners.add(listener)
        }
    }

    fun removeScannerListener(listener: BleScannerListener) {
        scannerListeners.remove(listener)
    }

    /**
     * Listens for the adapter being switched off, which drops the link.
     */
    fun init() {
        // When BleCore has no context, no receiver is made, and a later init can still register
        // one. release clears the receiver, so the next init registers a new one.
        val context = context() ?: return
        if (stateReceiver == null) {
            stateReceiver = BleStateChangeReceiver(context) { response ->
                if (response.code == BleResponse.BleResponseCode.BLEOFF) {
                    // stopScale clears the link state before the listeners hear BLEOFF. Every
                    // adapter state result is passed on to them, not only BLEOFF.
                    stopScale()
                }
                for (listener in connectListeners) {
                    listener.onResult(response)
                }
            }.also { it.registerBleStateChange() }
        }
    }

    fun release(context: Context?) {
        stopScan()
        stateReceiver?.let {
            // Unregistering a receiver that was never registered throws IllegalArgumentException.
            // Here that is only logged, so release still goes on to dispose the connect
            // subscription.
            try {
                it.unRegisterBleStateChange()
            } catch (e: IllegalArgumentException) {
                LogManager.getInstance().warn(TAG, "state receiver was not registered")
            }
        }
        stateReceiver = null
        connectDisposable?.dispose()
        connectDisposable = null
    }

    /**
     * Scans for the scale at mac, or for any scale the app knows when mac is empty, and connects
     * to the first one found. name narrows the scan to names containing it.
     */
    fun searchDeviceMac(name: String, mac: String, timeoutMillis: Long, retryCount: Int) {
        // Any earlier scan is stopped first, so at most one scanner is kept in scanner.
        stopScan()
        val newScanner = BleScanner.Builder()
            .matchName(name)
            .matchAddress(mac)
            .scannerTimes(timeoutMillis)
            .retryTimes(retryCount)
            .setScanApi(BleScanner.SCAN_API_LOLLIPOP)
            .build()
        scanner = newScanner
        newScanner.startScanner(context(), object : BleScanner.onScannerListener {
            override fun onScannerResult(deviceBean: BleDeviceBean) {
                // With an empty mac, only devices whose name matches a known model are connected.
                // With a mac, every result goes to connect, whose guard keeps later results from
                // starting a second attempt.
                if (mac.isEmpty() && !isDeviceMatched(deviceBean.bleName)) {
                    return
                }
                connect(deviceBean)
            }

            override fun onScannerState(bleScannerCode: BleResponse.BleScannerCode) {
                // Scanner codes go only to the scanner listeners, never to the connect listeners.
                for (listener in scannerListeners) {
                    listener.onScannerCode(bleScannerCode)
                }
            }
        })
    }

    fun stopScan() {
        val current = scanner ?: return
        // scanner is cleared before the scanner is stopped, so a second call returns at once. With
        // no adapter, the scanner is dropped without calling stopScanner.
        scanner = null
        // Also ends a search waiting between two scan windows.
        if (BleCore.getInstance().adapter != null) {
            current.stopScanner()
        }
    }

    /**
     * Bluetooth went off: no scan, no link.
     */
    fun stopScale() {
        stopScan()
        // No disconnect is requested here; only the local state is reset, and currentDevice is
        // kept.
        ready = false
        connecting = false
        connectedDevice = null
        characteristicMap.clear()
        setNotificationEnabled(false)
    }

    /**
     * Leaves the scale alone entirely, e.g. while a rope is being searched for.
     */
    fun stopAll() {
        stopScan()
        // Uses the link that is up, or else the device last tried. With neither, only the scan is
        // stopped.
        val device = connectedDevice ?: currentDevice ?: return
        try {
            BleCore.getInstance().disConnectDevice(context(), device).subscribe(DisconnectBooleanObserver())
        } catch (e: Exception) {
            LogManager.getInstance().error(TAG, "stopAll: ${e.message}")
        }
    }

    fun disconnect() {
        // Unlike stopAll, this leaves a running scan alone, so a later scan result can connect
        // again once the link is down.
        val device = connectedDevice ?: currentDevice ?: return
        try {
            BleCore.getInstance().disConnectDevice(context(), device).subscribe(DisconnectObserver())
        } catch (e: Exception) {
            LogManager.getInstance().error(TAG, "disconnect: ${e.message}")
        }
    }

    /**
     * Connects to the scale at addr unless the link to it is up already.
     */
    fun connectDevice(addr: String?) {
        if (addr.isNullOrEmpty() || isDeviceConnected(addr)) {
            return
        }
        // The bean is built from the address alone, with an empty name.
        connect(BleDeviceBean("", addr, 0, null))
    }

    fun isConnected(): Boolean = connectedDevice != null

    override fun isReady(): Boolean = ready

    fun isDeviceConnected(mac: String?): Boolean {
        val connected = connectedDevice ?: return false
        // Addresses are compared ignoring case, so lower-case and upper-case hex spellings of one
        // address match. A null mac never matches.
        return mac != null && mac.equals(connected.bleAddr, ignoreCase = true)
    }

    fun getConnectedDevice(): BleDeviceBean? = connectedDevice

    /**
     * Unlike getConnectedDevice, this keeps the last device tried even after a disconnect.
     */
    fun getBleDevice(): BleDeviceBean? = currentDevice

    /**
     * Never null: an empty bean stands for no device yet.
     */
    fun getCurrentDevice(): BleDeviceBean = currentDevice ?: BleDeviceBean()

    fun getCharacteristicMap(): Map<String, CharacteristicBean> = characteristicMap

    /**
     * Makes user the scale's current user, sent now if the link is ready, else once it is.
     */
    fun setUser(userBase: UserBase?) {
        // The user is kept even while the link is not ready. onReady then sends both the store
        // write and the select write for it.
        user = userBase
        if (userBase != null && ready) {
            sendUser(userBase)
        }
    }

    fun selectUser(userBase: UserBase?) {
        // Only the select write goes out now. The next time a link gets ready, both the store and
        // the select writes are sent for this user.
        user = userBase
        if (userBase != null && ready) {
            writeUserInfo(userBase).subscribe(WriteNormalUserUnitObserver())
        }
    }

    fun updateUser(userBase: UserBase, opt: EnumBleUserOpt, callback: ScaleBleInstance.ScaleCommands.CommandCallback?) {
        // The address is the connected one, which is empty while no link is up.
        ScaleBleInstance.writeUserData(userBase, connectedMac(), opt, callback)
    }

    /**
     * Stores or updates the user on the scale.
     */
    fun writeNormalUserData(userBase: UserBase): Observable<String> =
        sender().sendByAddress(
            AuxPacketBuilder.buildUserCommand(EnumBleUserOpt.USER_ADD_OR_UPDATE.getVal(), userBase.bleUserbase),
            200, connectedMac()
        )

    /**
     * Makes the user the one the next measurement belongs to.
     */
    fun writeUserInfo(userBase: UserBase): Observable<String> =
        sender().sendByAddress(
            AuxPacketBuilder.buildUserCommand(EnumBleUserOpt.USER_SELECT.getVal(), userBase.bleUserbase),
            200, connectedMac()
        )

    /**
     * Removes the user from the scale; only its id counts (the rest may be zero).
     */
    fun deleteUser(userBase: UserBase): Observable<String> =
        sender().sendByAddress(
            AuxPacketBuilder.buildUserCommand(EnumBleUserOpt.USER_DELETE.getVal(), userBase.bleUserbase),
            200, connectedMac()
        )

    /**
     * Asks the scale for the ids of the users it holds; they come back as a user id list.
     */
    fun requestUserList() {
        // The observer gets the callback that is set when the request is made; a later setCallback
        // does not change it.
        sender().sendByAddress(AuxPacketBuilder.buildUserListCommand(), 200, connectedMac())
            .subscribe(UserListObserver(commandCallback))
    }

    fun startMeasure() {
        sender().sendByAddress(AuxPacketBuilder.buildStartMeasureCommand(), 100, connectedMac())
            .subscribe(GlobalDataWriteObserver())
    }

    fun resetMeasure() {
        sender().sendByAddress(AuxPacketBuilder.buildResetMeasureCommand(), 100, connectedMac())
            .subscribe(GlobalDataWriteObserver())
    }

    /**
     * Plays ring number ringId on the scale, as the alarm ring picker previews it.
     */
    fun playRing(ringId: Int) {
        sender().sendByAddress(PacketBuilder.buildCommand39(ringId), 150, connectedMac())
            .subscribe(WifiClockMusicObserver())
    }

    /**
     * Sets the scale's Wi-Fi mode (0 leaves, 1 enters Wi-Fi setup).
     */
    fun setWifiMode(mode: Int) {
        // Without a link there is no address, and nothing is sent.
        val mac = connectedMac()
        if (mac.isNotEmpty()) {
            ScaleBleInstance.setWifiMode(mac, mode)
        }
    }

    /**
     * Asks for the Wi-Fi state; the list of networks follows through requestWifiNames.
     */
    fun requestWifiList() {
        val mac = connectedMac()
        if (mac.isNotEmpty()) {
            // The search starts with the connected device's name before the state query goes out.
            BleDeviceService.getInstance().startWifiSearch(connectedDevice?.bleName)
            ScaleBleInstance.queryWifiState(mac)
        }
    }

    /**
     * Asks for name number index of the count Wi-Fi network names (0, 0 for the first
     * request, which also tells how many there are).
     */
    fun requestWifiNames(count: Int, index: Int) {
        val mac = connectedMac()
        if (mac.isNotEmpty()) {
            ScaleBleInstance.scheduleWifiListRequest(mac, count, index)
        }
    }

    fun readDeviceClock(): Observable<String> =
        sender().sendByAddress(PacketBuilder.buildCommand38(), 200, connectedMac())

    /**
     * status 1 turns the alarm on; cycle is the week as seven 0/1 digits, e.g. "0111110".
     */
    fun setDeviceClock(status: Int, cycle: String?, hour: Int, min: Int, ringtone: Int): Observable<String> {
        val days = try {
            // cycle is read as a binary number: "0111110" gives 62 and a null cycle gives 0. Text
            // that is not binary, the empty string included, also gives 0.
            Integer.parseInt(cycle ?: "0", 2)
        } catch (e: NumberFormatException) {
            0
        }
        return sender().sendByAddress(
            PacketBuilder.buildWifiClockPacket(status == 1, days, hour, min, ringtone), 200, connectedMac()
        )
    }

    /**
     * Writes a command given as hex; the callback set by setCallback hears how it went.
     */
    fun sendCommand(command: String) {
        val bytes = try {
            // Text that is not valid hex reaches the callback as an error, and nothing is written.
            HexStringUtils.hex2Bytes(command)
        } catch (e: RuntimeException) {
            commandCallback?.onError("bad command: $command")
            return
        }
        sender().sendByAddress(bytes, 100, connectedMac()).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: String) {
                commandCallback?.onSuccess()
            }

            override fun onError(e: Throwable) {
                commandCallback?.onError(e.message)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Only one callback is held at a time; a new one replaces the old. With null, sendCommand and
     * requestUserList report to no one.
     */
    fun setCallback(callback: ScaleBleInstance.ScaleCommands.CommandCallback?) {
        commandCallback = callback
    }
}
