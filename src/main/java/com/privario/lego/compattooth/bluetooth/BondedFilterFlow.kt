/*
 * A flow that re-emits only the BONDED values of its upstream bond-state flow by wrapping each
 * downstream collector in a BondedFilterCollector.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.data.BondState

class BondedFilterFlow(
    private val upstream: Flow<BondState>,
) : Flow<BondState> {
    override suspend fun collect(collector: FlowCollector<BondState>) {
        // A new filter wraps each collector, so every collection runs upstream again.
        upstream.collect(BondedFilterCollector(collector))
    }
}
