package com.privario.nucleussmart.pairing.util

/**
 * An interface which will be called when the BluetoothActivity should check runtime permissions.
 */
interface BluetoothPermissionsEventListener {

    /**
     * BluetoothActivity or its child fragment should check runtime permissions and perform
     * appropriate action.
     */
    fun onCheckBluetoothPermissions()
}
