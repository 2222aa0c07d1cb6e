/*
 * One-off events of the pairing connection; every case is a stateless object except OnError, which
 * carries the PairingError.
 */
package com.privario.nucleussmart.pairing.viewmodel

import com.privario.nucleussmart.pairing.screen.PairingError

sealed interface PairingConnectionEvent {
    object OnStartedConnecting : PairingConnectionEvent

    object OnPptRequired : PairingConnectionEvent

    object OnConnected : PairingConnectionEvent

    object OnReadyToRestart : PairingConnectionEvent

    object OnConnectionsFailed : PairingConnectionEvent

    object OnBondingRequired : PairingConnectionEvent

    data class OnError(val pairingError: PairingError) : PairingConnectionEvent
}
