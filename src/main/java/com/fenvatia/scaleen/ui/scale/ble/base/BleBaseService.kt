/*
 * Keeps a search for the bound scale going while the service is started. start registers for
 * EventBus check-state events and runs one check as if the app had just launched. Each check
 * decides whether the current link is kept or dropped, cancels the search in flight, hands the
 * scale the current user, and starts a new BleCall built from a BleRequest for the last device's
 * address. stop unregisters, cancels the search and stops scanning, but does not touch the link.
 */
package com.fenvatia.scaleen.ui.scale.ble.base

import android.content.Context
import ble.scale.ScaleBle
import com.fenvatia.scaleen.common.UserInfoManager
import com.fenvatia.scaleen.ui.scale.ble.BleEvents
import com.fenvatia.scaleen.ui.scale.ble.EnumBleCheckState
import com.fenvatia.utils.log.LogManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the home screen's scale connected: on start, and on every check-state event (a
 * disconnect, a switched or unbound device), it searches for the last bound scale (any known
 * scale when none is bound) and connects to it.
 */
class BleBaseService(private val context: Context) : BleRequest.Callback {
    private val callFactory: BleCall.CallFactory = RealCallFactory()
    private var call: BleCall? = null

    fun start() {
        // EventBus throws when the same subscriber registers twice, so this check keeps a repeated
        // start from registering again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        ScaleBle.initBle(context)
        onCheckState(BleEvents.CheckStateInfo(EnumBleCheckState.TYPE_APP_LAUCH))
    }

    fun stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        call?.cancel()
        call = null
        ScaleBle.stopScan()
    }

    /**
     * A switched or unbound device drops the current link first; otherwise a scale already
     * connected is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckState(info: BleEvents.CheckStateInfo) {
        LogManager.getInstance().debug("dev", "BleBaseService check: ${info.state.getName()}")
        when (info.state) {
            // For a switch or an unbind, the search runs even when a scale was connected. For any
            // other state, the check ends here while a scale is connected.
            EnumBleCheckState.TYPE_DEVICE_SWITCH, EnumBleCheckState.TYPE_DEVICE_UNBIND ->
                if (ScaleBle.isScaleConnected()) {
                    ScaleBle.disconnect()
                }
            else -> if (ScaleBle.isScaleConnected()) {
                return
            }
        }
        call?.cancel()
        // The scale gets the current member once the link is ready (and again on each reconnect,
        // as after a weighing).
        ScaleBle.setUser(UserInfoManager.getInstance().currentUserInfo)
        // With no last device, mac is null, and the request then looks for any known scale.
        val mac = ScaleBle.getLastDevice()?.macNo
        call = callFactory.create(BleRequest(mac, this)).also { it.execute(context) }
    }

    override fun onBleClosed() {
        LogManager.getInstance().warn("dev", "BleBaseService: Bluetooth is off, no search")
    }

    override fun onGpsDisabled() {
        LogManager.getInstance().warn("dev", "BleBaseService: location is off, no search")
    }

    override fun onPermissionDenied() {
        LogManager.getInstance().warn("dev", "BleBaseService: no scan permission, no search")
    }
}
