package com.privario.nucleussmart.pairing.viewmodel

import com.privario.spapi.SpapiClientConnectionState

/**
 * Maps a paired connector's connection state to whether it reports a crypto key error (the
 * processor's key is missing or invalid), for [HasCryptoKeyErrorSource].
 */
internal object ConnectionStateToBoolean : (SpapiClientConnectionState) -> Boolean {
    override fun invoke(state: SpapiClientConnectionState): Boolean =
        state == SpapiClientConnectionState.ERROR_MISSING_OR_INVALID_PROCESSOR_KEY
}
