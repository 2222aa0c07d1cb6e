/*
 * Wraps one HaMelody chosen at construction in a function object; invoking it with an instrument
 * translates that value to the SDK's Melody type and asks the instrument to play it. The
 * translation is a fixed one-to-one table, so the SDK call only ever receives its own Melody type.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaMelody

import welledex.sdk.Instrument
import welledex.sdk.Melody

/**
 * Plays the given melody; each HaMelody maps to the SDK Melody of the same name.
 */
internal class PlayMelodyLambda(private val value: HaMelody) : (Instrument) -> Unit {
    /**
     * The instance holds no state beyond value, so it can be invoked repeatedly and plays the same
     * melody each time.
     */
    override fun invoke(withInstrument: Instrument) {
        withInstrument.playMelody(
            when (value) {
                HaMelody.Idle -> Melody.Idle
                HaMelody.Kill -> Melody.Kill
                HaMelody.Busy -> Melody.Busy
                HaMelody.VolumeChange -> Melody.VolumeChange
                HaMelody.VolumeLimitReached -> Melody.VolumeLimitReached
                HaMelody.Program1Selected -> Melody.Program1Selected
                HaMelody.Program2Selected -> Melody.Program2Selected
                HaMelody.Program3Selected -> Melody.Program3Selected
                HaMelody.Program4Selected -> Melody.Program4Selected
                HaMelody.DAIProgramSelected -> Melody.DAIProgramSelected
                HaMelody.AutoPhoneProgramSelected -> Melody.AutoPhoneProgramSelected
                HaMelody.StreamingEnabled -> Melody.StreamingEnabled
                HaMelody.BTBStreamingEnabled -> Melody.BTBStreamingEnabled
                HaMelody.BTPhoneRinging -> Melody.BTPhoneRinging
                // Each delayed-activation entry keeps its own duration; e.g.
                // DelayedActivation10Sec goes to Melody.DelayedActivation10Sec.
                HaMelody.DelayedActivation5Sec -> Melody.DelayedActivation5Sec
                HaMelody.DelayedActivation10Sec -> Melody.DelayedActivation10Sec
                HaMelody.DelayedActivation20Sec -> Melody.DelayedActivation20Sec
                HaMelody.DelayedActivation30Sec -> Melody.DelayedActivation30Sec
                HaMelody.DeviceDiagnostics -> Melody.DeviceDiagnostics
                HaMelody.FlightMode -> Melody.FlightMode
                HaMelody.LowBatteryWarning -> Melody.LowBatteryWarning
                HaMelody.PowerDown -> Melody.PowerDown
                HaMelody.WirelessPairingSucceeded -> Melody.WirelessPairingSucceeded
                HaMelody.WirelessExit -> Melody.WirelessExit
            }
        )
    }
}
