/*
 * Maps each application state to its applicationInForeground flag and emits that Boolean
 * downstream, one output per input, repeats included.
 */
package com.privario.spapi.transport.ble.device

import com.privario.spapi.SpapiClientApplicationState
import kotlinx.coroutines.flow.FlowCollector

internal class ForegroundStateCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<SpapiClientApplicationState> {

    override suspend fun emit(value: SpapiClientApplicationState) {
        collector.emit(value.applicationInForeground)
    }
}
