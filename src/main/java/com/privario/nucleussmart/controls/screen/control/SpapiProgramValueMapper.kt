package com.privario.nucleussmart.controls.screen.control

import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.device.abstraction.spapi.model.Program

internal class SpapiProgramValueMapper(
    private val newValue: Program
) : (ProgramValue?) -> ProgramValue? {

    /**
     * Only a SpapiProgramValue takes the new active program. Other values and null pass through
     * unchanged.
     */
    override fun invoke(value: ProgramValue?): ProgramValue? = when (value) {
        is ProgramValue.SpapiProgramValue -> value.copy(activeProgram = newValue.activeProgram)
        else -> value
    }
}
