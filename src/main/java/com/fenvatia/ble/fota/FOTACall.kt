/*
 * Contract for one firmware update run, copied through clone.
 */
package com.fenvatia.ble.fota

/**
 * One firmware update run over BLE: execute starts it, cancel stops it, clone gives a fresh call
 * for the same request.
 */
interface FOTACall : Cloneable {
    fun execute()

    fun cancel()

    /**
     * Kotlin's inherited clone is protected; overriding it as public with a FOTACall return type
     * lets callers copy a call without a cast.
     */
    public override fun clone(): FOTACall
}
