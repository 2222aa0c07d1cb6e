/*
 * Renders a flat text button that shows a string resource in upper case, in a given text color,
 * with a press ripple tinted to match that color. The ripple theme is provided as a composition
 * local around the Material button, so only this button's content picks it up.
 */
@file:Suppress("DEPRECATION_ERROR", "DEPRECATION")

package com.privario.sabretooth.ui.compose.components

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.TextButton
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.privario.sabretooth.ui.compose.util.onboardingTextButtonPadding
import com.privario.sabretooth.ui.compose.util.textStyleOnboardingTextButton

import java.util.Locale

@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    @StringRes buttonTextId: Int,
    @ColorRes buttonTextColorId: Int,
    isOnDarkBackground: Boolean,
    onClick: () -> Unit
) {
    CompositionLocalProvider(
        LocalRippleTheme provides TextButtonRippleTheme.getInstance(
            buttonTextColorId,
            isOnDarkBackground
        )
    ) {
        TextButton(
            modifier = modifier,
            contentPadding = PaddingValues(onboardingTextButtonPadding),
            onClick = onClick
        ) {
            // Locale.ROOT keeps the upper-casing independent of the device language, so no
            // locale-specific case rules change the label's letters.
            StyledText(
                text = stringResource(id = buttonTextId).uppercase(Locale.ROOT),
                style = textStyleOnboardingTextButton(buttonTextColorId)
            )
        }
    }
}
