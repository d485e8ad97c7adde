package com.fenvatia.scaleen.ui.scale.ble

// Creates the ScaleLocalBluetoothInstance held by the companion's instance property.
internal object ScaleLocalBluetoothInstanceProvider : () -> ScaleLocalBluetoothInstance {
    /**
     * Each call builds a new instance; nothing here caches it.
     */
    override fun invoke(): ScaleLocalBluetoothInstance =
        ScaleLocalBluetoothInstance()
}
