/*
 * Turns each emitted pair of Boolean flags, indexed by Locus, into start or stop calls on the
 * fragment's marker alpha animation, handling the left side and then the right side.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation

import com.privario.common.util.SLog
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

import kotlinx.coroutines.flow.FlowCollector

/**
 * Helper class to collect any changes to the animation state
 */
internal class AnimationStateFlowCollector(private val fragment: GeolocationFragment) : FlowCollector<BiPair<Boolean>> {

    override suspend fun emit(value: BiPair<Boolean>) {
        SLog.i("FMP: Updating animation state with: %s", value)

        // Both sides get a call on every emission, so an unchanged flag repeats its start or stop
        // call; for example, LEFT true and RIGHT false starts the left marker and stops the right
        // one.
        value[Locus.LEFT].let {
            if (it) {
                fragment.onStartSoundProcessorMarkerAlphaAnimation(Locus.LEFT)
            } else {
                fragment.onStopSoundProcessorMarkerAlphaAnimation(Locus.LEFT)
            }
        }

        value[Locus.RIGHT].let {
            if (it) {
                fragment.onStartSoundProcessorMarkerAlphaAnimation(Locus.RIGHT)
            } else {
                fragment.onStopSoundProcessorMarkerAlphaAnimation(Locus.RIGHT)
            }
        }
    }
}
