/*
 * Builds a transparent, full-width top app bar with a one-line styled title, caller-supplied
 * actions and an optional back button. BackButton draws the BackHandler's icon inside an
 * IconButton that calls onBack, with the light ripple theme.
 */
@file:Suppress("DEPRECATION_ERROR", "DEPRECATION")

package com.privario.sabretooth.ui.compose.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.privario.sabretooth.ui.compose.util.defaultTopAppBarElevation
import com.privario.sabretooth.ui.compose.util.textStyleAppBar

@Composable
fun AppBar(
    backHandler: BackHandler? = null,
    title: String,
    menuItems: @Composable () -> Unit,
) {
    TopAppBar(
        title = { StyledText(title, maxLines = 1, style = textStyleAppBar()) },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = backHandler?.let { { BackButton(it) } },
        actions = { menuItems.invoke() },
        backgroundColor = Color.Transparent,
        elevation = defaultTopAppBarElevation
    )
}

@Composable
fun BackButton(backHandler: BackHandler) {
    // Use the light ripple theme for the back button
    CompositionLocalProvider(LocalRippleTheme provides LightRippleTheme) {
        IconButton(
            onClick = backHandler.onBack
        ) {
            // The icon comes from the handler, so callers choose what is shown.
            backHandler.icon()
        }
    }
}
