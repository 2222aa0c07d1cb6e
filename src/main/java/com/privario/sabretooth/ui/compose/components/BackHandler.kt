/*
 * Pairs a back-button icon composable with the callback run on click.
 */
package com.privario.sabretooth.ui.compose.components

import androidx.compose.runtime.Composable

class BackHandler(
    val icon: @Composable () -> Unit,
    val onBack: () -> Unit
)
