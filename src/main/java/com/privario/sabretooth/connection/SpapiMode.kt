package com.privario.sabretooth.connection

/**
 * What a [SpapiConnector] is being used for.
 */
enum class SpapiMode {
    /**
     * Everyday use: a processor stays connected only once it is verified.
     */
    Normal,

    /**
     * Pairing a new processor: it stays connected while it is still unverified, so the physical
     * presence test and bonding can run.
     */
    Pairing;

    /**
     * Whether a processor connected in this mode stays connected before it has been verified.
     */
    val remainConnectedEvenWhenUnverified: Boolean
        get() = this == Pairing
}
