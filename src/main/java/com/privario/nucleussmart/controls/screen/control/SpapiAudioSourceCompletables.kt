/*
 * Writes the requested audio input type to each side's current-audio-input attribute through that
 * side's connector. Sides run in sequence via Completable.concat. Unlike the hearing-aid writers,
 * it checks no pairing state, and a side with no value completes empty.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal

import io.reactivex.Completable

internal class SpapiAudioSourceCompletables(
    private val values: BiPair.Nullable<*>
) : (SpapiConnectors) -> Completable {

    override fun invoke(connectors: SpapiConnectors): Completable =
        Completable.concat(Locus.values.map { locus ->
            val newValue = values[locus]
            if (newValue != null) {
                // Throws ClassCastException for a value that is not an AudioInputVal.
                val ndAudioInputVal = newValue as AudioInputVal
                // The connector is looked up per side, so only sides with a value touch
                // connectors.
                val control = connectors[locus].control
                val attribute = control.currentAudioInputType
                // A missing input type throws NullPointerException while the chain is being built,
                // before any side is written.
                attribute.write(AudioInputTypeVal(ndAudioInputVal.audioInputType!!.get()))
            } else {
                Completable.complete()
            }
        })
}
