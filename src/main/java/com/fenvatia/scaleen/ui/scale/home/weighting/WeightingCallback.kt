/*
 * Delivers a weight reading with its device identity and answers whether weighing and BLE are
 * active.
 */
package com.fenvatia.scaleen.ui.scale.home.weighting

interface WeightingCallback {
    fun onWeightReceived(mac: String, deviceName: String, deviceNo: String?, weight: Float)
    fun isWeighingEnabled(): Boolean
    fun isBleConnected(): Boolean
}
