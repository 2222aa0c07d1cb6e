/*
 * Supplies a ripple theme whose color is always white and whose pressed, dragged, focused and
 * hovered alphas are all 1.0, replacing the default accent-based ripple.
 */
@file:Suppress("DEPRECATION_ERROR", "DEPRECATION")

package com.privario.sabretooth.ui.compose.util

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Ripple theme that uses white instead of the default accent, at full alpha.
 */
@Immutable
object WhiteRippleTheme : RippleTheme {
    private const val ALPHA = 1.0f

    /**
     * Built once and returned from every rippleAlpha call, so all recompositions share one
     * instance.
     */
    private val alpha =
        RippleAlpha(
            pressedAlpha = ALPHA,
            draggedAlpha = ALPHA,
            focusedAlpha = ALPHA,
            hoveredAlpha = ALPHA
        )

    @Composable
    override fun defaultColor() = Color.White

    @Composable
    override fun rippleAlpha(): RippleAlpha = alpha
}
