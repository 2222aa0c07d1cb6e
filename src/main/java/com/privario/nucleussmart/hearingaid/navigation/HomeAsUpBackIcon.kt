/*
 * Draws the shared AppBarBackIcon unchanged, taking no arguments and holding no state.
 */
package com.privario.nucleussmart.hearingaid.navigation

import androidx.compose.runtime.Composable

import com.privario.nucleussmart.hearingaid.ui.compose.component.AppBarBackIcon

@Composable
internal fun HomeAsUpBackIcon() = AppBarBackIcon()
