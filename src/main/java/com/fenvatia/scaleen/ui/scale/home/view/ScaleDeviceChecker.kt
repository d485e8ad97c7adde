/*
 * Uses the last remembered device's name to decide whether the scale is a broadcast scale or a
 * Bluetooth scale, then notifies the callback.
 */
package com.fenvatia.scaleen.ui.scale.home.view

import android.content.Context
import ble.scale.ScaleBle
import com.fenvatia.utils.log.LogManager

class ScaleDeviceChecker(val context: Context) {
    fun checkDevice(scaleDeviceCheck: ScaleDeviceCheckCallback) {
        LogManager.getInstance().debug("dev", "ScaleDeviceChecker 设备检查！！")
        val deviceName = ScaleBle.getLastDevice()?.deviceName
        if (ScaleBle.isBroadcastScale(deviceName)) {
            LogManager.getInstance().debug("dev", "ScaleDeviceChecker 当前设备为广播秤！！")
            scaleDeviceCheck.onBroadcastDevice()
        } else {
            // This is called before the connection check, so a Bluetooth scale always gets
            // onDeviceChecked. If that scale is not yet connected, nothing further is called here.
            scaleDeviceCheck.onDeviceChecked()
            if (ScaleBle.isScaleConnected()) {
                LogManager.getInstance().debug("dev", "ScaleDeviceChecker 当前设备为蓝牙秤！！已连接")
                scaleDeviceCheck.onBleDeviceConnected()
            } else {
                LogManager.getInstance().debug("dev", "ScaleDeviceChecker 当前设备为蓝牙秤！！正在连接")

            }
        }
    }
}
