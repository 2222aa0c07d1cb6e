/*
 * Turns the latest connection states of the paired connectors into one progress fraction. Each
 * state scores its ordinal up to CONNECTED, and the sum is divided by the paired count times
 * CONNECTED's ordinal.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.SpapiClientConnectionState

internal class ConnectionProgress(private val pairedConnectors: List<SpapiConnector>) :
    (Array<Any>) -> Float {
    override fun invoke(connectionStates: Array<Any>) = connectionStates
        .map { it as SpapiClientConnectionState }
        .let {
            // Example: if CONNECTED had ordinal 4 and two connectors scored 4 and 2, progress
            // would be 6/8 = 0.75.
            val max = SpapiClientConnectionState.CONNECTED.ordinal
            // A pending physical presence test counts as fully connected, states beyond CONNECTED count as none
            it.fold(0) { sum, element ->
                sum + when (element) {
                    SpapiClientConnectionState.CONNECTING_PHYSICAL_PRESENCE_TEST_REQUIRED ->
                        max
                    else ->
                        if (element.ordinal > max) 0 else element.ordinal
                }
            }
        }
        .let {
            // Returns 0 instead of dividing by zero when no connector is paired.
            if (pairedConnectors.isEmpty())
                0f
            else
                it / (pairedConnectors.size * SpapiClientConnectionState.CONNECTED.ordinal.toFloat())
        }
}
