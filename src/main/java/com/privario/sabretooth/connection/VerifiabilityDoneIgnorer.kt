package com.privario.sabretooth.connection

/**
 * Ignores the completion of verifiability handling.
 */
private object VerifiabilityDoneIgnorer : (Unit) -> Unit {

    /**
     * A no-op; completion is consumed without any further action.
     */
    override fun invoke(unit: Unit) {
        // Do nothing
    }

}
