/*
 * Outcomes of a PermissionChecker check; in BleStatusFragment, only onPermissionsGranted leads on
 * to checking the scale.
 */
package com.fenvatia.scaleen.ui.scale.home.view

/**
 * What PermissionChecker found first: exactly one of these is called per check.
 */
interface PermissionCheckCallback {
    /** The account has no scale (a visitor). */
    fun onNoDevice()

    fun onBluetoothOff()

    /** Location is off, or the scan permission is missing. */
    fun onLocationUnavailable()

    fun onPermissionsGranted()
}
