package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.utils.toHaProgram

import welledex.sdk.Instrument

internal class DefaultFittedProgramsLambda(
    private val instrument: Instrument?
) : (Instrument) -> List<HaProgram>? {
    /**
     * Order is mix-in stream programs, then the selected stream program, then fitted programs as
     * plain programs, skipping taken indices; a null instrument gives an empty list.
     */
    override fun invoke(whenConnected: Instrument): List<HaProgram>? {
        val programs = mutableListOf<HaProgram>()

        programs.addAll(
            instrument?.mixinStreamPrograms
                ?.map { it!!.toHaProgram(isMixInStream = true) } ?: emptyList()
        )

        instrument?.selectedStreamProgram?.also { selected ->
            if (programs.none { it.programIndex == selected.programIndex }) {
                programs += selected.toHaProgram(isMixInStream = true)
            }
        }

        val existingProgramIndices = programs.map { it.programIndex }
        instrument?.fittedPrograms
            ?.map { it!!.toHaProgram(isMixInStream = false) }
            ?.filterNot { it.programIndex in existingProgramIndices }
            ?.let { programs.addAll(it) }

        return programs
    }
}
