/*
 * Sends scanner and GATT client log lines through LogManager under one tag, so they can be
 * filtered together.
 */
package com.fenvatia.ble.core

import com.fenvatia.utils.log.LogManager

/**
 * Log lines of the scanner and the GATT client, under one tag.
 */
object ScanLog {
    private const val TAG = "blescan"

    fun logD(msg: String) {
        LogManager.getInstance().debug(TAG, msg)
    }

    fun logE(msg: String) {
        LogManager.getInstance().error(TAG, msg)
    }
}
