package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import no.nordicsemi.android.kotlin.ble.core.data.BondState

class CreateBondErrorHandler {
    /**
     * Emits nothing and never rethrows, so the error goes no further.
     */
    suspend operator fun invoke(
        collector: FlowCollector<BondState>,
        e: Throwable
    ) {
        // Errors from the bond state flow are ignored
    }
}
