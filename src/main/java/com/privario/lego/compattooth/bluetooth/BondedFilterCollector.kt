/*
 * Passes only BONDED bond states on to the wrapped collector and drops every other state without
 * error.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.data.BondState

class BondedFilterCollector(
    private val collector: FlowCollector<BondState>,
) : FlowCollector<BondState> {

    override suspend fun emit(value: BondState) {
        // Any state other than BONDED produces nothing downstream.
        if (value == BondState.BONDED) {
            collector.emit(value)
        }
    }
}
