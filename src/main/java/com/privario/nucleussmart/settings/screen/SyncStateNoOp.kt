package com.privario.nucleussmart.settings.screen

/**
 * Ignores the combined sync states.
 */
internal object SyncStateNoOp : (Array<Any>) -> Unit {
    /**
     * The combined values are discarded; only the fact that an emission happened matters.
     */
    override fun invoke(value: Array<Any>) = Unit
}
