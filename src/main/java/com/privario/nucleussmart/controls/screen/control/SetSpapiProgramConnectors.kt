/*
 * Writes a new active program to each side's device when the program differs from that side's old
 * control value. A side is skipped if it has no new program, if its old value is not a Spapi
 * program value, or if the active programs already match. Each side yields a Completable, and
 * skipped sides give one that is already complete. Completable.concat runs them one after another
 * in Locus.values order.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.device.abstraction.spapi.model.Program
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.ControlActiveProgramVal
import io.reactivex.Completable

class SetSpapiProgramConnectors(
        private val newValues: BiPair.Nullable<Program>,
        private val oldValue: Control<*>) : (SpapiConnectors) -> Completable {

    override fun invoke(connectors: SpapiConnectors): Completable {
        // If one side's write fails, concat ends with that error and later sides are not written.
        return Completable.concat(Locus.values
                .map { locus ->
                    newValues.get(locus)?.let { program ->

                        val control = connectors.get(locus).control

                        when (val programValue = oldValue.get(locus) as? ProgramValue.SpapiProgramValue) {
                            null -> Completable.complete()
                            else -> when {
                                programValue.activeProgram == program.activeProgram -> Completable.complete()
                                else -> control.activeProgram.write(ControlActiveProgramVal(program.activeProgram))
                            }
                        }
                    } ?: Completable.complete()
                })
    }

}
