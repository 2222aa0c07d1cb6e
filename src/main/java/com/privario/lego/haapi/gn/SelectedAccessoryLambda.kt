/*
 * Finds the selected accessory among the aid's available accessories: first by the selected stream
 * program index, then by the selected program index. The match is kept only if it is a mix-in
 * stream or the selected program itself. For example, a stream match at index 7 that is not
 * mix-in, with program 2 selected, yields null.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaProgram

import welledex.sdk.Instrument

internal class SelectedAccessoryLambda(private val instrument: Instrument?, private val aid: GnHaHearingAid) : () -> HaProgram? {

    override fun invoke(): HaProgram? {
        val selectedStreamProgram = instrument?.selectedStreamProgram

        val streamProgramIndex: Int? = selectedStreamProgram?.programIndex
        val programIndex: Int? = instrument?.selectedProgram?.programIndex

        var accessory: HaProgram? = this.aid.availableAccessories.firstOrNull { streamProgramIndex != null && it.programIndex == streamProgramIndex }
        if (accessory == null) {
            accessory = this.aid.availableAccessories.firstOrNull { programIndex != null && it.programIndex == programIndex }
        }

        return if (accessory != null && (accessory.isMixInStream || accessory.programIndex == programIndex)) {
            accessory
        } else {
            null
        }
    }
}
