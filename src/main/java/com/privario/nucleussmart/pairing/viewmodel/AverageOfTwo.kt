/*
 * Returns the arithmetic mean of two floats; for example, 0.5 and 1.0 give 0.75.
 */
package com.privario.nucleussmart.pairing.viewmodel

internal object AverageOfTwo : (Float, Float) -> Float {
    override fun invoke(car: Float, cdr: Float) = (car + cdr) / 2f
}
