/*
 * Base class for the listeners that receive decoded scale data. Each hook does nothing by default,
 * so a subclass overrides only the hooks for its kind and ignores the rest. The dispatcher calls
 * each hook on every registered callback, and getTag from ScaleTagProvider tells the kinds apart.
 */
package com.fenvatia.scaleen.ui.scale.ble.base.factory

import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.scale.logic.bean.LocalDevicesBean
import com.fenvatia.scaleen.logic.bean.WeightBle
import com.fenvatia.scaleen.ui.scale.setting.haoqing2.DeviceClockBean

/**
 * What the scale tells the app, one hook per kind of data. ScaleDataInterceptor's dispatcher calls
 * every registered callback; each kind of callback (weight, Wi-Fi, clock, users, other, scan,
 * default) overrides the hooks it is for and names its kind with getTag.
 */
abstract class ScaleCallback : ScaleTagProvider {

    /** A BLE result: connect, discover, disconnect... for the scale at mac named name. */
    open fun onResponseCode(mac: String, name: String, code: BleResponse.BleResponseCode) {}

    /** A scan window started, ran out or stopped. */
    open fun onScanResult(code: BleResponse.BleScannerCode) {}

    /** A live reading while someone stands on the scale, in kg. */
    open fun onWeight(mac: String, name: String, weight: Float) {}

    /** A weighing result, live or stored on the scale. */
    open fun onWeightBle(mac: String, name: String, weightBle: WeightBle) {}

    /** The scale's clock: its time now and when it was switched off, in seconds. */
    open fun onTimeSync(nowTime: Int, powerOffTime: Int) {}

    /** The scale's own device information. */
    open fun onLocalDevice(name: String, localDevicesBean: LocalDevicesBean) {}

    /**
     * A serial number reported by the scale at mac; this is where FotaHelper's serial number
     * request is answered.
     */
    open fun onSerialNumber(mac: String, name: String, sn: String) {}

    /** The scale has no room for another user. */
    open fun onUserbaseRequest(mac: String) {}

    /** The ids of the users the scale holds. */
    open fun onUserIdList(mac: String, userIdList: ArrayList<Int>) {}

    /**
     * The Wi-Fi state arrives as the raw number, with no mapping applied here.
     */
    open fun onWifiState(state: Int) {}

    open fun onWifiMac(mac: String) {}

    /** The scale took the alarm it was sent. */
    open fun onClockSync() {}

    /** The alarm set on the scale. */
    open fun onDeviceClock(deviceClockBean: DeviceClockBean) {}
}
