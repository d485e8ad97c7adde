/*
 * Contract for reporting whether something is currently ready to use.
 */
package com.fenvatia.scaleen.ui.scale.ble.base

interface Readiness {
    fun isReady(): Boolean
}
