/*
 * Callback contract an update reports to: progress, success, an error code with a message, and
 * each raw BLE result.
 */
package com.fenvatia.ble.fota

import com.fenvatia.ble.bean.BleResponse

/**
 * Progress and outcome of a firmware update, and every BLE result seen while it runs.
 */
interface IFOTAListener {
    fun onProgress(progress: Int)

    fun onSuccess()

    fun onError(code: Int, msg: String)

    fun onBleResponse(response: BleResponse)
}
