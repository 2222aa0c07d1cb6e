package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaProgram
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

/**
 * Updates the HAAPI audio input source of each locus that has a value.
 */
internal class SetHaAudioInputSourcesAction(
    private val values: BiPair.Nullable<HaProgram>,
    private val presenter: RootControl.Presenter
) : () -> Unit {

    /**
     * A locus with a null value is skipped, so one side can be updated without touching the other.
     */
    override fun invoke() {
        Locus.values.forEach { locus ->
            values[locus]?.let { value ->
                presenter.updateAudioSource(locus, SetHaAudioInputAction(value))
            }
        }
    }

}
