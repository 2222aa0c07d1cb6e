/*
 * A flow that passes on only the true values of its upstream boolean flow, filtering through a
 * BooleanFilterCollector on each collection.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFilterFlow(
    private val upstream: Flow<Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFilterCollector(collector))
    }
}
