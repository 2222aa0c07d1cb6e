/*
 * Presents an application-state flow as a Boolean flow by collecting it through
 * ForegroundStateCollector, so each state becomes its foreground flag.
 */
package com.privario.spapi.transport.ble.device

import com.privario.spapi.SpapiClientApplicationState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ForegroundStateFlow(
    private val flow: Flow<SpapiClientApplicationState>
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ForegroundStateCollector(collector))
    }
}
