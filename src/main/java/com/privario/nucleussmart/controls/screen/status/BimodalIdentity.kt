package com.privario.nucleussmart.controls.screen.status

/**
 * An identity function for [Boolean].
 */
internal object BimodalIdentity : Function1<Boolean, Boolean> {
    /**
     * Returns its argument unchanged; used as a predicate it keeps exactly the true values.
     */
    override fun invoke(isBimodal: Boolean): Boolean = isBimodal
}
