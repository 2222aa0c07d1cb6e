/*
 * Groups a button's label, click handler and enabled state; enabled defaults to true.
 */
package com.privario.sabretooth.ui.compose.components

data class ButtonProperties (
    val text: String,
    val onClick: () -> Unit,
    val isEnabled: Boolean = true
)
