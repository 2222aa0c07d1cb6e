/*
 * Supplies TextButton's ripple: the ripple takes the button's text color, and all four ripple
 * states share one alpha that depends on how dark the background is.
 */
@file:Suppress("DEPRECATION_ERROR", "DEPRECATION")

package com.privario.sabretooth.ui.compose.components

import androidx.annotation.ColorRes
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.res.colorResource

import com.privario.sabretooth.R

@Immutable
internal class TextButtonRippleTheme : RippleTheme {
    private var isDark = false
    @ColorRes
    private var colorId = R.color.white
    // Stronger ripple on dark backgrounds
    private val alpha get() = if (isDark) 0.32f else 0.12f
    private val rippleAlpha get() = RippleAlpha(alpha, alpha, alpha, alpha)

    @Composable
    override fun defaultColor() = colorResource(colorId)

    @Composable
    override fun rippleAlpha() = rippleAlpha

    companion object {
        /**
         * Builds a new theme on each call and copies in the color resource and the background
         * flag. Until they are set, the color is white and the alpha is the lighter one.
         */
        fun getInstance(
            @ColorRes textColorId: Int,
            isOnDarkBackground: Boolean
        ) = TextButtonRippleTheme().apply {
            colorId = textColorId
            isDark = isOnDarkBackground
        }
    }
}
