/*
 * Forwards the Wi-Fi hooks to abstract handlers. onWifiState passes the integer state to
 * handleWifiState, and onWifiMac passes the MAC string to handleWifiMac. Its tag is ScaleTag.Wifi.
 */
package weightscale.ble.callback

import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleCallback
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleTag

/**
 * WIFI相关回调
 */
abstract class WifiCallback: ScaleCallback() {

    abstract fun handleWifiState(state: Int)

    abstract fun handleWifiMac(mac: String)

    /**
     * 回调TAG
     */
    override fun getTag(): ScaleTag {
        return ScaleTag.Wifi
    }

    override fun onWifiState(state: Int) {
        handleWifiState(state)
    }

    override fun onWifiMac(mac: String) {
        handleWifiMac(mac)

    }
}
