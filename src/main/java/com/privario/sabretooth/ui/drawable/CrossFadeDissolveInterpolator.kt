/*
 * Shapes fade progress as 0.5 + cos(πx^factor)/2, which falls from 1 at x = 0 to 0 at x = 1.
 */
package com.privario.sabretooth.ui.drawable

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.pow

class CrossFadeDissolveInterpolator(
        private val fadeIn: Boolean,
        private val factor: Float
) : Interpolator {

    private fun interpolation(alpha: Float): Float {
        return (.5f + cos(alpha.toDouble().pow(factor.toDouble()) * Math.PI) / 2).toFloat()
    }

    override fun getInterpolation(input: Float): Float {
        // Fade-in mirrors the curve and fade-out inverts it, so both rise from 0 to 1.
        return if (fadeIn) interpolation(1 - input) else 1 - interpolation(input)
    }
}
