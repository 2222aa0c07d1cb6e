package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

/**
 * Helper class to collect the info state from the view model
 */
internal class InfoStateCollector(private val fragment: GeolocationFragment) {

    /**
     * Suspends while collecting. Values are forwarded to the fragment's event listener.
     */
    suspend fun collectInfoState() {
        fragment.viewModel.infoState.collect(InfoStateFlowCollector(fragment))
    }
}
