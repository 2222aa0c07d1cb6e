/*
 * Draws a dashed rounded-rectangle outline filling the space its parent gives it. The dash, gap
 * and line widths are converted from Dp to pixels and packed into one Stroke. Its dash effect
 * alternates a drawn segment and a gap, starting at phase 0, and the Canvas paints with that
 * stroke.
 */
package com.privario.sabretooth.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

import com.privario.sabretooth.ui.compose.util.toPx

@Composable
fun DashedBorder(
    borderColor: Color,
    cornerRadius: Dp,
    borderWidth: Dp,
    dashWidth: Dp,
    dashGap: Dp
) {
    val dashWidthPx = toPx(dashWidth)
    val dashGapPx = toPx(dashGap)
    val borderWidthPx = toPx(borderWidth)
    // The remember call has no keys, so this Stroke is built on first composition and reused on
    // every later one.
    val stroke = remember {
        Stroke(
            width = borderWidthPx,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashWidthPx, dashGapPx), 0f)
        )
    }
    Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
        drawRoundRect(
            borderColor,
            cornerRadius = CornerRadius(cornerRadius.toPx()),
            style = stroke
        )
    })
}
