/*
 * Declares a final class in the BLE package that has no members.
 */
package com.fenvatia.scaleen.ui.scale.ble;

public final class BleUtils {
}
