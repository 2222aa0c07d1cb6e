/*
 * Compares two states field by field and stops at the first mismatch, in this order: presence of
 * an aid, updateability, the restart-required alarm, selected accessory, audio inputs, mix-in
 * state, whether device volume is enabled, and charging. Fields outside this list can change while
 * the result stays true.
 */
package com.privario.nucleussmart.controls.screen.control

import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaInstrumentState
import com.privario.nucleussmart.controls.model.audioInputs
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.sabretooth.model.isCharging
import com.privario.sabretooth.util.isUpdateable

/**
 * True when both states carry a hearing aid whose control-relevant settings did not change.
 */
internal object SameHearingAidSettings : (HaInstrumentState, HaInstrumentState) -> Boolean {
    override fun invoke(prev: HaInstrumentState, curr: HaInstrumentState): Boolean {
        val prevHearingAid = prev.hearingAid
        val currHearingAid = curr.hearingAid
        if ((prevHearingAid == null && currHearingAid != null) || (prevHearingAid != null && currHearingAid == null)) {
            return false
        }
        // Both aids null also returns false, so states with no hearing aid are never treated as
        // unchanged.
        if (prevHearingAid == null || currHearingAid == null) {
            return false
        }
        if (prevHearingAid.isUpdateable() != currHearingAid.isUpdateable()) {
            return false
        }
        // Only the presence of the restart-required alarm is compared; other alarm changes do not
        // count.
        if (prevHearingAid.alarms.contains(HaAlarm.HaRestartRequired) != currHearingAid.alarms.contains(
                HaAlarm.HaRestartRequired
            )) {
            return false
        }
        // Accessory and audio inputs are compared with isTheSame, while the later fields use plain
        // inequality.
        if (!prevHearingAid.selectedAccessory.isTheSame(currHearingAid.selectedAccessory)) {
            return false
        }
        if (!prevHearingAid.audioInputs.isTheSame(currHearingAid.audioInputs)) {
            return false
        }
        if (prevHearingAid.mixInState != currHearingAid.mixInState) {
            return false
        }
        // Only the enabled flag of deviceVolume is compared; its other properties do not affect
        // the result.
        if (prevHearingAid.deviceVolume.isEnabled != currHearingAid.deviceVolume.isEnabled) {
            return false
        }
        if (prevHearingAid.isCharging != currHearingAid.isCharging) {
            return false
        }
        // Reached only when every check above has matched.
        return true
    }
}
