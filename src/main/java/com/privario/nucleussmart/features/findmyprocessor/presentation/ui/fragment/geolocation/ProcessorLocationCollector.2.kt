package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

/**
 * Helper class to collect the processor location state from the view model
 */
class ProcessorLocationCollector(private val fragment: GeolocationFragment) {

    /**
     * Suspends for as long as the flow keeps emitting. Cancel the calling coroutine to stop
     * collection.
     */
    suspend fun collectProcessorLocation() {
        fragment.viewModel.processorLocationState.collect(ProcessorLocationFlowCollector(fragment))
    }

}
