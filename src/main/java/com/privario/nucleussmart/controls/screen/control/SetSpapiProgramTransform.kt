/*
 * Returns a copy of a Spapi program value with only its active program replaced by the new one,
 * and passes any other value, including null, through unchanged.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.device.abstraction.spapi.model.Program

internal class SetSpapiProgramTransform(private val newValue: Program) : (ProgramValue?) -> ProgramValue? {

    override fun invoke(value: ProgramValue?): ProgramValue? {
        return if (value is ProgramValue.SpapiProgramValue) {
            value.copy(activeProgram = newValue.activeProgram)
        } else {
            value
        }
    }

}
