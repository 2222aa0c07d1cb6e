/*
 * Treats two instrument states as unchanged when both hold a hearing aid whose updateable flag,
 * restart-required alarm presence, battery type, battery level and battery state all match.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.sabretooth.util.isUpdateable

object HearingAidChangeComparator : (HaInstrumentState, HaInstrumentState) -> Boolean {
    override fun invoke(prev: HaInstrumentState, curr: HaInstrumentState): Boolean {
        val prevHearingAid = prev.hearingAid
        val currHearingAid = curr.hearingAid

        // For example, a change in battery level alone gives false, so the pair counts as changed.
        // A null hearing aid also gives false, and alarms other than restart-required are ignored.
        return (prevHearingAid != null && currHearingAid != null &&
                prevHearingAid.isUpdateable() == currHearingAid.isUpdateable() &&
                prevHearingAid.alarms.contains(HaAlarm.HaRestartRequired) ==
                currHearingAid.alarms.contains(HaAlarm.HaRestartRequired) &&
                prevHearingAid.batteryType == currHearingAid.batteryType &&
                prevHearingAid.batteryLevel == currHearingAid.batteryLevel &&
                prevHearingAid.batteryState == currHearingAid.batteryState)
    }
}
