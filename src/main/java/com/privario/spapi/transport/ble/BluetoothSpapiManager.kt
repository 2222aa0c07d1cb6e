package com.privario.spapi.transport.ble

/**
 * Settings a Bluetooth SPAPI manager applies to the connections it makes.
 */
interface BluetoothSpapiManager {

    /**
     * The PHY to ask for on new connections; null leaves the choice to the connection strategy.
     */
    fun getPreferredPhy(): LePreferredPhy?

    fun setPreferredPhy(preferredPhy: LePreferredPhy?)
}
