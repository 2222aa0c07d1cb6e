/*
 * Compares two instrument states by the hearing aid fields the view shows, plus the updateable and
 * restart-required flags; a hearing aid present on only one side counts as changed.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.sabretooth.util.isUpdateable

/**
 * Tells whether the hearing aid details shown on the screen are the same in both instrument states.
 */
internal object HearingAidUnchanged : (HaInstrumentState, HaInstrumentState) -> Boolean {
    override fun invoke(prevState: HaInstrumentState, currState: HaInstrumentState): Boolean {
        val prev = prevState.hearingAid
        val curr = currState.hearingAid
        // When both are null, control reaches the last branch, where prev != null fails, so two
        // states without a hearing aid return false.
        return if (prev == null && curr != null) {
            false
        } else if (prev != null && curr == null) {
            false
        } else prev != null && curr != null &&
            prev.isUpdateable() == curr.isUpdateable() && prev.alarms.contains(HaAlarm.HaRestartRequired) == curr.alarms.contains(HaAlarm.HaRestartRequired) &&
            prev.model == curr.model &&
            prev.serialNumber == curr.serialNumber &&
            prev.firmwareVersion == curr.firmwareVersion &&
            prev.batteryType == curr.batteryType
    }
}
