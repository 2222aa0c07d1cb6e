/*
 * Maps the instrument's phone clip pairing flag to HaPhoneClipPairingState, so the result is only
 * ever Paired or NotPaired, never null.
 */
package com.privario.lego.haapi.gn

import com.privario.lego.haapi.HaPhoneClipPairingState

import welledex.sdk.Instrument

internal object PhoneClipPairingStateLambda : (Instrument) -> HaPhoneClipPairingState? {
    override fun invoke(whenConnected: Instrument) =
        if (whenConnected.isPhoneClipPaired) HaPhoneClipPairingState.Paired else HaPhoneClipPairingState.NotPaired
}
