package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

/**
 * Helper class to collect the animation state from the view model
 */
internal class AnimationStateCollector(private val fragment: GeolocationFragment) {

    /**
     * Suspends while collecting. Each value drives both marker animations through
     * AnimationStateFlowCollector.
     */
    suspend fun collectAnimationState() {
        fragment.viewModel.animationState.collect(AnimationStateFlowCollector(fragment))
    }

}
