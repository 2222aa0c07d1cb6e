/*
 * Writes the new spatial Nr enabled setting to each side's device, but only where a new value is
 * given. The side's old control value must also be a Spapi program value whose setting differs.
 * Skipped sides give a Completable that is already complete. Completable.concat chains all sides
 * in Locus.values order, so each write starts after the previous side completes.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.core.model.Control
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.SpatialNrEnabledVal
import io.reactivex.Completable

class SetSpatialNrEnabledConnectors(
        private val newValues: BiPair.Nullable<SpatialNrEnabledVal.Enum>,
        private val oldValue: Control<*>) : (SpapiConnectors) -> Completable {

    override fun invoke(connectors: SpapiConnectors): Completable {
        // An error from one side's write ends the concat, so later sides are not written.
        return Completable.concat(Locus.values
                .map { locus ->
                    newValues.get(locus)?.let { spatialNrEnabled ->

                        val control = connectors.get(locus).control

                        when (val programValue = oldValue.get(locus) as? ProgramValue.SpapiProgramValue) {
                            null -> Completable.complete()
                            else -> when {
                                programValue.spatialNrEnabled != spatialNrEnabled -> {
                                    control.spatialNrEnabled.write(SpatialNrEnabledVal(spatialNrEnabled))
                                }
                                else -> Completable.complete()
                            }
                        }
                    } ?: Completable.complete()
                })
    }

}
