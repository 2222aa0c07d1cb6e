package com.privario.sabretooth.ui.compose.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Provide a Surface to disable the screen while keep all the UI items
 * visible at the same time.
 * @param elevation Elevation of the surface
 */
@Composable
fun DisableScreen(
    elevation: Dp = 0.dp
) {
    // Fills the whole available space with 50% black so everything behind stays visible but
    // dimmed; it has no content of its own.
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Black.copy(alpha = 0.5f),
        elevation = elevation
    ) {}
}
