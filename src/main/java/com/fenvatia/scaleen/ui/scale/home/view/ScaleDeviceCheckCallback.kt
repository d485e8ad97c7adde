package com.fenvatia.scaleen.ui.scale.home.view

/**
 * What ScaleDeviceChecker found out about the last bound scale.
 */
interface ScaleDeviceCheckCallback {
    /** A scale that only broadcasts its readings: nothing to connect. */
    fun onBroadcastDevice()

    /** A scale the app connects to, whether or not it is connected yet. */
    fun onDeviceChecked()

    /** That scale is connected. */
    fun onBleDeviceConnected()
}
