/*
 * Groups scale hooks tagged ScaleTag.Other. onLocalDevice forwards to the abstract
 * handleLocalDevice, and onTimeSync ignores its times. onSerialNumber stores a scale's serial
 * number in the app preferences itself and reaches no subclass hook.
 */
package weightscale.ble.callback

import com.fenvatia.scale.logic.bean.LocalDevicesBean
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleCallback
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleTag
import com.fenvatia.utils.common.StringUtil
import com.fenvatia.utils.log.LogManager
import appdata.AppDataManager

/**
 * 其他未归类的回调
 */
abstract class OtherCallback: ScaleCallback() {

    abstract fun handleLocalDevice(name: String, localDevicesBean: LocalDevicesBean)

    /**
     * The body is empty, so both time values are dropped unless a subclass overrides this.
     */
    override fun onTimeSync(nowTime: Int, powerOffTime: Int) {

    }

    /**
     * 称自己的设备信息回调
     * @param name 广播名称
     * @param localDevicesBean 本地的设备信息
     */
    override fun onLocalDevice(name: String, localDevicesBean: LocalDevicesBean) {
        handleLocalDevice(name, localDevicesBean)
    }

    /**
     * 回调TAG
     */
    override fun getTag(): ScaleTag {
        return ScaleTag.Other
    }

    /**
     * 称的SN信息回调
     * @param mac 设备MAC地址
     * @param name 广播名称
     * @param sn 称的SN
     */
    override fun onSerialNumber(mac: String, name: String, sn: String) {
        // The serial number and MAC must both be non-empty; otherwise nothing is logged or saved.
        if (StringUtil.isNotEmpty(sn) && StringUtil.isNotEmpty(mac)) {
            LogManager.getInstance().debug("scale", "onSerialNumber :" + sn + " mac:" + mac)
            // Hands both the serial number and the MAC to saveSerialNumber.
            AppDataManager.getInstance().getAppPrefs().saveSerialNumber(sn, mac)
        }
    }
}
