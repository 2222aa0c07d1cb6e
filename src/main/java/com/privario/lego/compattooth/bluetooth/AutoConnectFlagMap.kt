/*
 * Maps each upstream context to true when it is present and not disposed, and to false when it is
 * null or disposed, one Boolean per upstream value.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

internal class AutoConnectFlagMap(
    private val upstream: Flow<ClientBleGattContext?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.map {
            it != null && !it.isDisposed()
        }.collect(collector)
    }
}
