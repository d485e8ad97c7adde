/*
 * Carries the inputs of one scale search to a BleCall: the target address, and the callback told
 * why the search could not start. Either one may be null.
 */
package com.fenvatia.scaleen.ui.scale.ble.base

/**
 * What one scale search asks for: the scale's address (null or empty for any scale the app
 * knows) and who hears why the search could not start.
 */
class BleRequest(
    private val deviceMac: String?,
    private val callback: Callback?,
) {
    /**
     * Why a search did not start; the user has to switch something on or allow something.
     */
    interface Callback {
        fun onBleClosed()

        fun onGpsDisabled()

        fun onPermissionDenied()
    }

    fun deviceMac(): String? = deviceMac

    fun callback(): Callback? = callback
}
