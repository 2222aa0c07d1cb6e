/*
 * Acts as a function object that, given a connected instrument, passes its mix-in state to the
 * toHaMixInState converter and returns that result.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.utils.toHaMixInState

import welledex.sdk.Instrument

/**
 * Reads the [Instrument.mixInState] as an [HaMixInState]
 */
internal object MixInStateLambda : (Instrument) -> HaMixInState? {
    override fun invoke(whenConnected: Instrument) = whenConnected.mixInState.toHaMixInState()
}
