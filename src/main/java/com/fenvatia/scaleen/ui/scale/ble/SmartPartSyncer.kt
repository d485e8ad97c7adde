/*
 * Forwards a small-object mode to a scale through ScaleBleInstance, but only between start and
 * stop. Outside that window, or without an address, calls are dropped, and the result of a send is
 * only logged.
 */
package com.fenvatia.scaleen.ui.scale.ble

import android.content.Context
import com.fenvatia.scaleen.ui.scale.ble.instance.ScaleBleInstance
import com.fenvatia.utils.log.LogManager

/**
 * Sends the small-object mode chosen on the device screen to the scale while that screen is up
 * (between start and stop).
 */
class SmartPartSyncer(context: Context) {
    @Volatile
    private var running = false

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }

    fun syncSmallItemMode(mode: Int, mac: String?) {
        // running is volatile, so a stop made on another thread is seen by the next call here.
        if (!running || mac.isNullOrEmpty()) {
            return
        }
        ScaleBleInstance.setSmallMode(mode, mac, object : ScaleBleInstance.ScaleCommands.CommandCallback {
            override fun onSuccess() {
                LogManager.getInstance().debug("scale", "small-object mode $mode sent to $mac")
            }

            override fun onError(result: String?) {
                LogManager.getInstance().error("scale", "small-object mode not sent: $result")
            }
        })
    }
}
