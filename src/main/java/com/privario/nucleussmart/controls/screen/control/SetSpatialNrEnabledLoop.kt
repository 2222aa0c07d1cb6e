/*
 * For each side with a new value, passes presenter.updateProgram a transform that sets spatial Nr
 * enabled on a Spapi program value. Any other program value is returned as it is. Sides whose new
 * value is null are skipped, and sides are handled in Locus.values order.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.SpatialNrEnabledVal

class SetSpatialNrEnabledLoop(
        private val newValues: BiPair.Nullable<SpatialNrEnabledVal.Enum>,
        private val presenter: RootControl.Presenter) : () -> Unit {

    override fun invoke() {
        Locus.values.forEach { locus ->
            newValues.get(locus)?.let { spatialNrEnabled ->
                presenter.updateProgram(locus) { programValue ->
                    if (programValue is ProgramValue.SpapiProgramValue) {
                        programValue.copy(spatialNrEnabled = spatialNrEnabled)
                    } else {
                        programValue
                    }
                }
            }
        }
    }

}
