package com.privario.sabretooth.demo

import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice
import com.privario.spapi.SpapiManager
import com.privario.spapi.transport.simulated.SimulatedSpapiClient
import com.privario.spapi.transport.simulated.SimulatedSpapiManager

/**
 * The [SpapiManager] of demo mode: scans, fetches and connections are those of the simulated
 * processors advertised through [addAdvertisedClient]; what belongs to the phone itself (its
 * Bluetooth features and its hearing-aid audio routing) stays with the phone's real manager.
 */
class DemoSpapiManager(
    private val realSpapiManager: SpapiManager,
    private val simulatedSpapiManager: SimulatedSpapiManager = SimulatedSpapiManager()
) : SpapiManager by simulatedSpapiManager {

    override val bluetoothFeatures
        get() = realSpapiManager.bluetoothFeatures

    override fun enableAshaStreaming(bluetoothDevice: AbstractBluetoothDevice): Boolean =
        realSpapiManager.enableAshaStreaming(bluetoothDevice)

    override fun disableAshaStreaming(): Boolean = realSpapiManager.disableAshaStreaming()

    /**
     * Makes [spapiClient] visible to scans and fetches as a processor in range.
     */
    fun addAdvertisedClient(spapiClient: SimulatedSpapiClient) {
        simulatedSpapiManager.addAdvertisedClient(spapiClient)
    }
}
