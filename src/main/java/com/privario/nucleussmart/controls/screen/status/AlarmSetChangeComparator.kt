/*
 * Treats two instrument states as unchanged only when both hold a hearing aid with the same
 * updateable flag and equal alarm collections.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.sabretooth.util.isUpdateable

object AlarmSetChangeComparator : (HaInstrumentState, HaInstrumentState) -> Boolean {
    override fun invoke(prev: HaInstrumentState, curr: HaInstrumentState): Boolean {
        val prevHearingAid = prev.hearingAid
        val currHearingAid = curr.hearingAid

        // A null hearing aid on either side gives false. Unlike the restart-only check, any
        // difference in the alarms makes this false.
        return (prevHearingAid != null && currHearingAid != null &&
                prevHearingAid.isUpdateable() == currHearingAid.isUpdateable() &&
                prevHearingAid.alarms.contains(HaAlarm.HaRestartRequired) ==
                currHearingAid.alarms.contains(HaAlarm.HaRestartRequired) &&
                prevHearingAid.alarms == currHearingAid.alarms)
    }
}
