package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientConnectionState

internal class WaitForConnectionStateFilter(private val connectionState: SpapiClientConnectionState) :
    Function1<SpapiClientConnectionState, Boolean> {

    // True only for the exact connection state being waited for.
    override fun invoke(it: SpapiClientConnectionState): Boolean {
        // Reference identity: an equal but distinct instance never matches the awaited state.
        return it === connectionState
    }
}
