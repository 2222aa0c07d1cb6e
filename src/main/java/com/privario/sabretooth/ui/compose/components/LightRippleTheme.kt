/*
 * Supplies a ripple theme that draws white ripples in light-theme mode through the deprecated
 * RippleTheme API, whose deprecation warnings and errors this file suppresses.
 */
@file:Suppress("DEPRECATION_ERROR", "DEPRECATION")

package com.privario.sabretooth.ui.compose.components

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object LightRippleTheme : RippleTheme {

    @Composable
    override fun defaultColor() = RippleTheme.defaultRippleColor(Color.White, lightTheme = true)

    /**
     * Alpha is computed for black content, not for the white ripple color, so opacity follows the
     * light-theme levels for dark content.
     */
    @Composable
    override fun rippleAlpha() = RippleTheme.defaultRippleAlpha(Color.Black, lightTheme = true)
}
