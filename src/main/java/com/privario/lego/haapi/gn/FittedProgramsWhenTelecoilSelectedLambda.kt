/*
 * Builds a program list from the connected instrument in three passes: mix-in stream programs
 * first, then fitted programs, then the selected stream program. Each later pass skips any
 * programIndex already taken by an earlier pass, so the mix-in entries win over fitted ones with
 * the same index. Only the first pass marks its programs as mix-in streams.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.utils.toHaProgram

import welledex.sdk.Instrument

internal object FittedProgramsWhenTelecoilSelectedLambda : (Instrument) -> List<HaProgram>? {
    override fun invoke(whenConnected: Instrument): List<HaProgram>? {
        val programs = mutableListOf<HaProgram>()

        programs.addAll(
            whenConnected.mixinStreamPrograms
                ?.map { it!!.toHaProgram(isMixInStream = true) }
                ?: emptyList()
        )

        // The index set is built once, before this pass, so fitted programs are checked only
        // against mix-in indices; e.g. mix-in indices {1} and fitted indices 0, 1, 2 add 0 and 2.
        whenConnected.fittedPrograms?.also { fitted ->
            programs.map { it.programIndex }
                .toSet()
                .let { existingProgramIndices ->
                    fitted
                        .map { program ->
                            program.takeIf { it.programIndex !in existingProgramIndices }
                                ?.toHaProgram(isMixInStream = false)
                        }
                        .let { programs.addAll(it.filterNotNull()) }
                }
        }

        // The selected stream program goes last, only if its index is new, and is not
        // marked as a mix-in stream.
        whenConnected.selectedStreamProgram?.also { selected ->
            if (programs.none { it.programIndex == selected.programIndex }) {
                programs += selected.toHaProgram(isMixInStream = false)
            }
        }

        // With no fitted list and no selected stream program this is just the mix-in list, which
        // may be empty.
        return programs
    }
}
