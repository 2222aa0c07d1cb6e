/*
 * Treats two instrument states as unchanged only when both hold a hearing aid with the same
 * updateable flag and the same presence of the restart-required alarm.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.sabretooth.util.isUpdateable

object AlarmChangeComparator : (HaInstrumentState, HaInstrumentState) -> Boolean {
    override fun invoke(prev: HaInstrumentState, curr: HaInstrumentState): Boolean {
        val prevHearingAid = prev.hearingAid
        val currHearingAid = curr.hearingAid

        // A null hearing aid on either side gives false. Any other alarm may come or go without
        // changing the result.
        return (prevHearingAid != null && currHearingAid != null &&
                prevHearingAid.isUpdateable() == currHearingAid.isUpdateable() &&
                prevHearingAid.alarms.contains(HaAlarm.HaRestartRequired) ==
                currHearingAid.alarms.contains(HaAlarm.HaRestartRequired))
    }
}
