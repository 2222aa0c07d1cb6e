/*
 * Draws a pill-shaped button in the caution colors with a one-line label in the button text style.
 * The label, click action, modifier and enabled state pass straight to the Material Button.
 */
package com.privario.sabretooth.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CautionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // RoundedCornerShape(50) is a percentage, so each end is a full semicircle.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = Style.ButtonColors.cautionButton(),
        contentPadding = PaddingValues(16.dp),
    ) {
        Text(
            text = text,
            maxLines = 1,
            style = Style.Text.button()
        )
    }
}
