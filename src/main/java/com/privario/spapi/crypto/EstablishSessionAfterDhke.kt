package com.privario.spapi.crypto

import com.privario.spapi.SpapiDeviceNumber
import io.reactivex.Completable

internal fun AtlasSpapiCryptoSession.establishSessionAfterDhke(
    spapiDeviceNumber: SpapiDeviceNumber,
    isDhkeDone: Boolean
): Completable {
    // forceDhke is cleared at call time, even if the returned Completable never runs or fails.
    return if (isDhkeDone) {
        // Reset force DHKE to false once we have done it
        forceDhke = false
        // Invalidate existing tokens before establishing the session
        deviceTokenManager.invalidateTokens(spapiDeviceNumber)
            .andThen(establishInitialSession())
    } else {
        // DHKE has not happened
        establishInitialSession()
    }
}
