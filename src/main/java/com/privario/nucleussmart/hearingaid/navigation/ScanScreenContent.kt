/*
 * Draws ScanScreen, called with no arguments, as the content of a navigation destination.
 */
package com.privario.nucleussmart.hearingaid.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

import com.privario.nucleussmart.hearingaid.ui.compose.screen.ScanScreen

@Composable
internal fun ScanScreenContent(it: PaddingValues) {
    ScanScreen()
}
