/*
 * Compares a previous and a current instrument state. It returns true only when both carry a
 * hearing aid that agrees on updateability, on whether the restart-required alarm is raised, and
 * on its audio inputs as judged by isTheSame; a missing aid or any mismatch yields false.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.nucleussmart.controls.model.audioInputs
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.sabretooth.util.isUpdateable

internal object SameAudioInputs : (HaInstrumentState, HaInstrumentState) -> Boolean {
    override fun invoke(prev: HaInstrumentState, curr: HaInstrumentState): Boolean {
        val prevHearingAid = prev.hearingAid
        val currHearingAid = curr.hearingAid

        if ((prevHearingAid == null && currHearingAid != null) ||
            (prevHearingAid != null && currHearingAid == null))
        {
            return false
        }

        // Reached when both aids are null or both are present; two states with no aid also return
        // false, so they never count as the same.
        if (prevHearingAid == null || currHearingAid == null) {
            return false
        }

        if (prevHearingAid.isUpdateable() != currHearingAid.isUpdateable()) {
            return false
        }

        // Only the presence of the restart-required alarm is compared, so other alarms can change
        // without affecting the result.
        if (prevHearingAid.alarms.contains(HaAlarm.HaRestartRequired) !=
            currHearingAid.alarms.contains(HaAlarm.HaRestartRequired))
        {
            return false
        }

        return prevHearingAid.audioInputs.isTheSame(currHearingAid.audioInputs)
    }
}
