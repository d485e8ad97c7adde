/*
 * Contract for reporting whether something is currently available to use.
 */
package com.fenvatia.scaleen.ui.scale.ble.base

interface Availability {
    fun isAvailable(): Boolean
}
