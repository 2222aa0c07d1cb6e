package com.privario.nucleussmart.pairing.viewmodel

/**
 * Returns true if the current value is lower than the previous
 */
internal object IsDecreasing : (Float, Float) -> Boolean {
    /**
     * Equal values give false, so a repeated reading never counts as a decrease.
     */
    override fun invoke(previous: Float, current: Float) = previous > current
}
