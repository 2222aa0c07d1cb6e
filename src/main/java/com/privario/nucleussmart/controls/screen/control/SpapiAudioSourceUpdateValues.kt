/*
 * Pushes each side's requested audio input into the presenter's displayed audio-source value in
 * Locus.values order, skipping sides with no value.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputVal

class SpapiAudioSourceUpdateValues(
    private val values: BiPair.Nullable<*>,
    private val presenter: RootControl.Presenter
) : () -> Unit {

    override fun invoke() = Locus.values.forEach { locus ->
        values[locus]?.let {
            // The mapper changes only Spapi audio-source values, and any other kind is returned as
            // is.
            presenter.updateAudioSource(
                locus,
                SpapiAudioSourceValueMapper(it as AudioInputVal)
            )
        }
    }
}
