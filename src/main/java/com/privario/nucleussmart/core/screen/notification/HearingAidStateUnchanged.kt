/*
 * Compares two consecutive instrument states and returns true only when both have a hearing aid
 * and it matches on the fields checked below. Every other combination counts as a change.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.sabretooth.util.isUpdateable

internal object HearingAidStateUnchanged : (HaInstrumentState, HaInstrumentState) -> Boolean {
    override fun invoke(prev: HaInstrumentState, curr: HaInstrumentState): Boolean {
        val prevHa = prev.hearingAid
        val currHa = curr.hearingAid
        return when {
            // Gaining or losing a hearing aid counts as a change.
            prevHa != null && currHa == null -> false
            prevHa == null && currHa != null -> false
            // Even when both sides lack a hearing aid the result is false, so such a pair is never
            // reported as unchanged.
            prevHa == null && currHa == null -> false
            else -> {
                // Unchanged only when update availability, the restart alarm and all battery details match
                currHa!!
                // Only the presence of HaRestartRequired is compared, not the whole alarms
                // collection. For example, if only some other alarm is added, the result is still
                // true.
                prevHa!!.isUpdateable() == currHa.isUpdateable() &&
                    HaAlarm.HaRestartRequired in prevHa.alarms == HaAlarm.HaRestartRequired in currHa.alarms &&
                    prevHa.batteryState == currHa.batteryState &&
                    prevHa.batteryLevel == currHa.batteryLevel &&
                    prevHa.batteryType == currHa.batteryType
            }
        }
    }
}
