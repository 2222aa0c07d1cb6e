/*
 * Defines the sealed set of pairing failures, each holding the Locus where it arose and a mutable
 * flag for showing its button as continue.
 */
package com.privario.nucleussmart.pairing.screen

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.screen.Screen

/**
 * Pairing module error definitions, for errors that may occur during pairing.
 */
sealed class PairingError(
    val locus: Locus,
    var showButtonAsContinue: Boolean = false
) : Screen.Error() {

    class ProcessorConnection(locus: Locus, showButtonAsContinue: Boolean = false) :
        PairingError(locus, showButtonAsContinue)

    sealed class PptError(
        locus: Locus,
        showButtonAsContinue: Boolean = false,
        val errorCode: String? = null
    ) : PairingError(locus, showButtonAsContinue) {

        /**
         * Disconnection is the only PptError built with showButtonAsContinue set to true. The flag
         * is a var, so callers can still change it after construction.
         */
        class Disconnection(locus: Locus) : PptError(locus, true)

        class KeyExchange(locus: Locus) : PptError(locus, false)

        class Network(locus: Locus) : PptError(locus, false)

        class PptTimeout(locus: Locus) : PptError(locus, false)

        /**
         * Only Unknown fills errorCode; every other PptError leaves it null.
         */
        class Unknown(locus: Locus, errorCode: String) : PptError(locus, false, errorCode)

    }

    class BluetoothDisabled(locus: Locus) : PairingError(
        locus, false
    )

}
