package com.privario.nucleussmart.controls.screen.status

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.sabretooth.util.isUpdateable

/**
 * Returns true if both [HaInstrumentState]s have a hearing aid and those hearing aids agree on
 * updateability, the restart-required alarm and model; false otherwise.
 */
internal object HearingAidChangeComparator : Function2<HaInstrumentState, HaInstrumentState, Boolean> {
    override fun invoke(prev: HaInstrumentState, curr: HaInstrumentState): Boolean {
        val prevHa = prev.hearingAid
        val currHa = curr.hearingAid
        // A missing hearing aid on either side gives false, even when both states lack one.
        return if ((prevHa == null && currHa != null) || (prevHa != null && currHa == null) ||
                prevHa == null || currHa == null) false
        else {
            // Only updateability, presence of the restart-required alarm and model are compared;
            // other fields may differ and still give true.
            prevHa.isUpdateable() == currHa.isUpdateable() &&
                    (HaAlarm.HaRestartRequired in prevHa.alarms) == (HaAlarm.HaRestartRequired in currHa.alarms) &&
                    prevHa.model == currHa.model
        }
    }
}
