/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.fenvatia.ble.core;

public final class BleMarkerQ
{
}
