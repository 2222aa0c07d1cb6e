package com.privario.spapi.transport.ble.device

import no.nordicsemi.android.kotlin.ble.core.data.util.DataByteArray

/**
 * Forwards data received on the SPAPI notification characteristic to the client's notifier.
 */
private class SpapiNotificationListener(val client: GattClient) : (DataByteArray) -> Unit {
    /**
     * Runs once per notification and passes the received bytes to the notifier.
     */
    override fun invoke(dataByteArray: DataByteArray) {
        client.characteristicChangeNotifier.notify(
            dataByteArray.value
        )
    }
}
