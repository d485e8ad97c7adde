/*
 * Forwards the ScaleCallback response-code hook to the abstract handleResponseCode, passing mac,
 * name and code unchanged, and reports ScaleTag.Default as its tag.
 */
package weightscale.ble.callback

import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleCallback
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleTag

abstract class DefaultCallback: ScaleCallback() {
    /**
     * This is the only member a subclass must supply.
     */
    abstract fun handleResponseCode(mac: String, name: String, code: BleResponse.BleResponseCode)

    override fun getTag(): ScaleTag {
        return ScaleTag.Default
    }

    override fun onResponseCode(mac: String, name: String, code: BleResponse.BleResponseCode) {
        handleResponseCode(mac, name, code)
    }
}
