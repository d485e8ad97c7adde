/*
 * Contract for any object that can report its ScaleTag.
 */
package com.fenvatia.scaleen.ui.scale.ble.base.factory

interface ScaleTagProvider {
    fun getTag(): ScaleTag
}
