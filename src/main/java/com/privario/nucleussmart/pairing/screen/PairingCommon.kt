/*
 * Maps each pairing failure onto one of the shared ErrorType values.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.nucleussmart.core.ErrorType

/**
 * Convert a [PairingError] to a corresponding [ErrorType].
 */
fun PairingError.toType(): ErrorType {
    // ProcessorConnection and PptError.Disconnection both give DISCONNECTED. PptError.Unknown and
    // BluetoothDisabled fall to else and give UNKNOWN_FAILURE, and any subclass added later would
    // land there too without a compile error.
    return when (this) {
        is PairingError.ProcessorConnection -> ErrorType.DISCONNECTED
        is PairingError.PptError.Network -> ErrorType.NETWORK_TIME_OUT
        is PairingError.PptError.KeyExchange -> ErrorType.KEY_EXCHANGE
        is PairingError.PptError.PptTimeout -> ErrorType.PPT_TIME_OUT
        is PairingError.PptError.Disconnection -> ErrorType.DISCONNECTED
        else -> ErrorType.UNKNOWN_FAILURE
    }
}
