/*
 * Lets a Boolean collector receive sync states by forwarding only their synced flag.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.SyncState
import kotlinx.coroutines.flow.FlowCollector

class SyncedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<SyncState> {

    override suspend fun emit(value: SyncState) {
        // Repeated values are not filtered out.
        downstream.emit(value.isSynced)
    }
}
