package com.privario.nucleussmart.features.soundcheck.presentation.screen

/**
 * Identity function for a boolean.
 */
internal object StartBooleanIdentity : (Boolean) -> Boolean {

    /**
     * Returns the input unchanged: true gives true, false gives false.
     */
    override fun invoke(isStarting: Boolean): Boolean = isStarting
}
