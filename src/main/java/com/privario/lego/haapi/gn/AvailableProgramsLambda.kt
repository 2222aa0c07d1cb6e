/*
 * Supplies the regular program list: while streaming with the ASHA phone or phone clip it returns
 * the cached list, otherwise it derives the list from the aid's fitted programs.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaCachedState
import com.privario.lego.haapi.HaProgram

internal class AvailableProgramsLambda(
    private val aid: GnHaHearingAid,
    private val cachedState: HaCachedState?
) : () -> List<HaProgram>? {
    override fun invoke() =
        if (aid.isStreamingWithAshaPhoneOrPhoneClip()) {
            cachedState?.availablePrograms.orEmpty()
        } else {
            // Keeps non-accessory programs with programIndex 0 to 3, ascending by index; e.g.
            // indices 2, 0, 5 give 0, 2.
            aid.fittedPrograms
                .filter { it.programIndex in 0 until 4 && !it.isAccessory }
                .sortedBy { it.programIndex }
        }
}
