/*
 * An error fallback that ignores the throwable and emits a single false to the collector.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector

class CreateBondConnectedFallback {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        e: Throwable
    ) {
        collector.emit(false)
    }
}
