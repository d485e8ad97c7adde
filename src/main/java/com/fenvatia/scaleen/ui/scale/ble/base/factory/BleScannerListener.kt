/*
 * Listener that receives BLE scanner codes and also supplies its scale tag.
 */
package com.fenvatia.scaleen.ui.scale.ble.base.factory

import com.fenvatia.ble.bean.BleResponse

interface BleScannerListener : ScaleTagProvider{
    fun onScannerCode(code:BleResponse.BleScannerCode)
}
