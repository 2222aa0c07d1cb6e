/*
 * Decides whether a new instrument state can be skipped by comparing only the fields the controls
 * read. Those fields are updateability, the restart-required alarm, the mix-in state, the selected
 * and available programs, the quick actions and charging. Any difference in these, or a missing
 * hearing aid, makes the result false.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.sabretooth.model.isCharging
import com.privario.sabretooth.util.isUpdateable

/**
 * Returns true when both states have a hearing aid and nothing that affects the controls has changed.
 */
internal object HearingAidStateUnchanged : (HaInstrumentState, HaInstrumentState) -> Boolean {
    override operator fun invoke(prev: HaInstrumentState, curr: HaInstrumentState): Boolean {

        val prevAid = prev.hearingAid
        val currAid = curr.hearingAid

        // A null aid on either side counts as changed, so even two states that both lack an aid
        // return false.
        return prevAid != null && currAid != null
                && prevAid.isUpdateable() == currAid.isUpdateable()
                && prevAid.alarms.contains(HaAlarm.HaRestartRequired) == currAid.alarms.contains(
                    HaAlarm.HaRestartRequired
                )
                && prevAid.mixInState == currAid.mixInState
                && prevAid.selectedProgram.isTheSame(currAid.selectedProgram)
                && prevAid.quickActions.let { oldQuickActions ->
            currAid.quickActions.let { curQuickActions ->
                oldQuickActions.size == curQuickActions.size
                        && oldQuickActions.indices.all { index ->
                    val currAction = curQuickActions[index]
                    // Quick actions are compared by position, on type and selection only; [A
                    // selected, B] against [B, A selected] differs at index 0, so a reorder alone
                    // counts as a change.
                    val prevAction = oldQuickActions[index]
                    prevAction.type == currAction.type &&
                            prevAction.isSelected == currAction.isSelected
                }
            }
        }
                && prevAid.availablePrograms.isTheSame(currAid.availablePrograms)
                && prevAid.isCharging == currAid.isCharging
    }
}
