/*
 * Moves the client into the RESTARTING connection state each time it is called with a Disposable.
 */
package com.privario.spapi.transport.ble

import com.privario.spapi.SpapiClientConnectionState

import io.reactivex.disposables.Disposable

/**
 * Sets the restarting state.
 */
internal class RestartingStateSetter(private val client: BleSpapiClient) {

    operator fun invoke(disposable: Disposable) {
        client.setSpapiClientConnectionState(SpapiClientConnectionState.RESTARTING)
    }
}
