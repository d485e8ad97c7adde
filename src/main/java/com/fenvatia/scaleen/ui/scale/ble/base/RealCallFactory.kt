/*
 * Factory that gives every request a fresh, unexecuted RealBleCall.
 */
package com.fenvatia.scaleen.ui.scale.ble.base

class RealCallFactory : BleCall.CallFactory {
    override fun create(request: BleRequest): BleCall {
        return RealBleCall(request)
    }
}
