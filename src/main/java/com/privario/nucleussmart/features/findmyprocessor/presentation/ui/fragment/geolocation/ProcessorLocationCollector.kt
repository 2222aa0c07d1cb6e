/*
 * Collects the view model's processor location state, which holds an optional state for each side,
 * and routes each present side to the fragment tagged with its locus. ProcessorLocationCollector
 * subscribes to the flow, and ProcessorLocationFlowCollector handles each emission.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import com.privario.common.util.SLog
import com.privario.nucleussmart.features.findmyprocessor.presentation.viewmodel.ProcessorLocationState
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands each present side's processor location state to the fragment.
 */
internal class ProcessorLocationFlowCollector(
    private val fragment: GeolocationFragment
) : FlowCollector<BiPair.Nullable<ProcessorLocationState>> {

    override suspend fun emit(value: BiPair.Nullable<ProcessorLocationState>) {
        SLog.i("FMP: Updating processor locations")
        // Left is handled before right; a missing side gets no call, so this emission does not
        // change that side.
        value.left?.let { left -> fragment.handleProcessorStateChange(Locus.LEFT, left) }
        value.right?.let { right -> fragment.handleProcessorStateChange(Locus.RIGHT, right) }
    }
}

/**
 * Helper class to collect the processor location state from the view model
 */
internal class ProcessorLocationCollector(private val fragment: GeolocationFragment) {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectProcessorLocation() {
        fragment.viewModel.processorLocationState.collect(ProcessorLocationFlowCollector(fragment))
    }

}
