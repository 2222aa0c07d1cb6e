package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaProgram
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus

/**
 * Updates the HAAPI program of each locus that has a value.
 *
 * @param values The values for each locus to set
 * @param presenter The presenter
 */
internal class SetHaProgramValuesAction(
    private val values: BiPair.Nullable<HaProgram>,
    private val presenter: RootControl.Presenter
) : () -> Unit {

    /**
     * Each locus is handled separately; a null entry leaves that locus's program as it was instead
     * of clearing it.
     */
    override fun invoke() {
        Locus.values.forEach { locus ->
            values[locus]?.let { value ->
                presenter.updateProgram(locus, HaProgramValueMapper(value))
            }
        }
    }

}
