/*
 * Lists the quick actions for the instrument's selected program by asking the aid's hearing API
 * with that program's index.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaQuickAction

import welledex.sdk.Instrument

internal class QuickActionsLambda(
    private val instrument: Instrument?,
    private val aid: GnHaHearingAid
): () -> List<HaQuickAction>? {
    override fun invoke(): List<HaQuickAction>? {
        // A null instrument or no selected program returns null rather than an empty list.
        val programIndex = instrument?.selectedProgram?.programIndex ?: return null
        return aid.api.hearing.getActionsForProgram(programIndex)
            .mapNotNull { it!!.toHaQuickAction() }
            .toList()
    }
}
