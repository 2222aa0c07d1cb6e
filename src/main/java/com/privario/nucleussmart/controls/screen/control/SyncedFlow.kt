/*
 * A cold Boolean flow: each collect re-collects the upstream sync states and emits each one's
 * synced flag.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.SyncState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SyncedFlow(
    private val upstream: Flow<SyncState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Upstream errors propagate to the caller.
        upstream.collect(SyncedCollector(collector))
    }
}
