/*
 * Forwards every value of the parameters' serial-number search flag flow to the collector,
 * suspending until that flow completes.
 */
package com.privario.lego.compattooth.bluetooth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class SearchEnabledFlowForwarder {
    suspend operator fun invoke(
        collector: FlowCollector<Boolean>,
        parameters: ReconnectionBySerialNumberParameters
    ) {
        collector.emitAll(parameters.isSearchBySerialNumberEnabledFlow)
    }
}
