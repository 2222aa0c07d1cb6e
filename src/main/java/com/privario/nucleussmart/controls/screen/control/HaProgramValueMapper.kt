/*
 * Maps a displayed program value to a copy with the new selected program, and leaves null or other
 * kinds unchanged.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaProgram
import com.privario.nucleussmart.controls.model.ProgramValue

internal class HaProgramValueMapper(
    private val newValue: HaProgram
) : (ProgramValue?) -> ProgramValue? {

    override fun invoke(value: ProgramValue?): ProgramValue? = when (value) {
        is ProgramValue.HaProgramValue -> value.copy(selectedProgram = newValue)
        else -> value
    }
}
