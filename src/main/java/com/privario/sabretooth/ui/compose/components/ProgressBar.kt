/*
 * Draws a full-width yellow-on-white progress bar with a thin rounded yellow outline, and offers
 * an animated variant. AnimatedProgressBar turns each new progress target into a smoothly changing
 * value and passes every intermediate frame to ProgressBar, which does the drawing.
 */
package com.privario.sabretooth.ui.compose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.privario.sabretooth.R
import com.privario.sabretooth.ui.compose.util.progressStrokeWidth

@Composable
fun AnimatedProgressBar(
    progress: Float,
    modifier: Modifier = Modifier
) {
    // When progress changes, this state moves from the value currently shown toward the new target
    // using the standard progress spec, so a jump from 0.2 to 0.8 passes through the values
    // between.
    val percentage by animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec
    )
    ProgressBar(
        progress = percentage,
        modifier = modifier
    )
}

@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier
) {
    // Progress is a fraction from 0 to 1. The outline's corner radius is half the bar height, so
    // its ends are fully round, matching the circular clip.
    LinearProgressIndicator(
        progress = progress,
        modifier = modifier
            .height(progressStrokeWidth)
            .fillMaxWidth()
            .border(
                1.dp,
                colorResource(R.color.privario_yellow),
                RoundedCornerShape(progressStrokeWidth / 2)
            )
            .height(progressStrokeWidth)
            .clip(CircleShape),
        color = colorResource(R.color.privario_yellow),
        backgroundColor = colorResource(R.color.white)
    )
}
