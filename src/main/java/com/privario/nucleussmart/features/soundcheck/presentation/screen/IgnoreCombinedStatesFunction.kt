package com.privario.nucleussmart.features.soundcheck.presentation.screen

/**
 * Ignores the combined sync state results.
 */
internal object IgnoreCombinedStatesFunction : (Array<Any?>) -> Unit {

    /**
     * Only the emission matters, not the values. Each combined update just triggers a recheck.
     */
    override fun invoke(combined: Array<Any?>) = Unit
}
