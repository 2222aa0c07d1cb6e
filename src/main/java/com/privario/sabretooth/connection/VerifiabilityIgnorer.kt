package com.privario.sabretooth.connection

/**
 * Ignores verifiability events.
 */
private object VerifiabilityIgnorer : (Boolean) -> Unit {

    /**
     * A no-op; each verifiability value is received and dropped.
     */
    override fun invoke(verifiable: Boolean) {
        // Do nothing
    }

}
