/*
 * Passes each BleScannerCode from onScanResult straight to the abstract handleScanResult and
 * reports ScaleTag.Scan as its tag, so a subclass implements only the scan-result handler.
 */
package weightscale.ble.callback

import com.fenvatia.ble.bean.BleResponse
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleCallback
import com.fenvatia.scaleen.ui.scale.ble.base.factory.ScaleTag

/**
 * 扫描代理类
 */
abstract class ScanCallback2: ScaleCallback() {
    abstract fun handleScanResult(code: BleResponse.BleScannerCode)

    override fun getTag(): ScaleTag {
        return ScaleTag.Scan
    }

    override fun onScanResult(code: BleResponse.BleScannerCode) {
        handleScanResult(code)
    }
}
