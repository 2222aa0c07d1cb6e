package com.privario.spapi.transport.ble.device

import com.privario.spapi.transport.ble.SpapiOverBle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * While connected, monitors the device services and emits `false` whenever the SPAPI
 * characteristics stop being all present.
 */
internal class InitiateReconnectFlatMapLatest(private val client: GattClient) {
    /**
     * Emits nothing while disconnected. While connected, emits false each time the four SPAPI
     * characteristics go from all present to not all present.
     */
    suspend operator fun invoke(collector: FlowCollector<Boolean>, isConnected: Boolean) {
        val pendingReconnections = if (!isConnected) {
            emptyFlow<Boolean>()
        } else {
            // The seeded false merges with an initial incomplete result, so a list that starts
            // incomplete emits nothing. Example: seed false, then false, true, false gives false,
            // true, false; after drop and filter, one false.
            client.device.services
                .map { services ->
                    services.any { it.containsCharacteristicReference(SpapiOverBle.singleAttributeRead()) } &&
                        services.any { it.containsCharacteristicReference(SpapiOverBle.singleAttributeWrite()) } &&
                        services.any { it.containsCharacteristicReference(SpapiOverBle.operation()) } &&
                        services.any { it.containsCharacteristicReference(SpapiOverBle.notification()) }
                }
                // Monitor for changes only
                .onStart { emit(false) }
                .distinctUntilChanged()
                // The initial value is not used.
                .drop(1)
                // Only emit pending reconnections
                .filter { !it }
        }

        // Returns at once when disconnected; otherwise suspends while the services flow runs.
        collector.emitAll(pendingReconnections)
    }
}
