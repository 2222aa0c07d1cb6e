/*
 * Shows a loading indicator of two circles that slide past each other and back, built from three
 * layered overloads. The outermost crossfades between the indicator and caller content keyed on a
 * visibility flag, the middle wraps the indicator in enter and exit transitions, and the innermost
 * drives the motion with an Animatable that repeats forever in reverse. Animation progress can be
 * hoisted through a MutableState so that a recreated indicator resumes where the previous one
 * stopped.
 */
package com.privario.sabretooth.ui.compose.animations

import android.provider.Settings
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privario.sabretooth.R
import com.privario.sabretooth.ui.compose.util.smoothEasing

/**
 * A damping ratio above 1 makes the spring overdamped, so the fade from 0.3 alpha eases in without
 * overshoot.
 */
private val DEFAULT_ENTER_TRANSITION: EnterTransition = fadeIn(
    animationSpec = spring(
        dampingRatio = 7f,
    ),
    initialAlpha = 0.3f,
)

@Composable
fun SpinningBallsAnimation(
    modifier: Modifier = Modifier,
    visible: Boolean,
    enterTransition: EnterTransition = DEFAULT_ENTER_TRANSITION,
    exitTransition: ExitTransition = shrinkOut() + fadeOut(targetAlpha = 0f),
    nextView: @Composable () -> Unit
){
    Crossfade(
        targetState = visible,
        animationSpec = spring(
            dampingRatio = 4f,
        ),
    ) { target ->
        when(target){
            // The lambda passes the outer visible rather than target, so when visible turns false
            // the outgoing spinner, still composed during the crossfade, receives false and also
            // plays its exit transition.
            true -> SpinningBallsAnimation(modifier, visible, enterTransition, exitTransition)
            false -> nextView.invoke()
        }
    }
}

@Composable
fun SpinningBallsAnimation(
    modifier: Modifier = Modifier,
    visible: Boolean,
    enterTransition: EnterTransition = DEFAULT_ENTER_TRANSITION,
    exitTransition: ExitTransition = shrinkOut() + fadeOut(targetAlpha = 0f)
){
    AnimatedVisibility(
        visible = visible,
        enter = enterTransition,
        exit = exitTransition,
    ) {
        SpinningBallsAnimation(modifier)
    }
}

@Composable
fun SpinningBallsAnimation(
    modifier: Modifier = Modifier,
    size: SpinningBallsSize = SpinningBallsSize.SIZE_40,
    animationInitialValueState: MutableState<Float> = remember { mutableStateOf(0f) }
) {
    val context = LocalContext.current
    // Seeded from the state and written back below on every recomposition, so a caller that hoists
    // the state keeps the progress between instances.
    val offsetScale = remember { Animatable(animationInitialValueState.value) }
    animationInitialValueState.value = offsetScale.value
    val durationScale = Settings.Global.getFloat(
        context.contentResolver,
        Settings.Global.ANIMATOR_DURATION_SCALE,
        1f
    )
    // One sweep from 0 to 1 takes this long; at a scale of 0.5 that is 500 ms, and Reverse sends
    // it back over the same time.
    val duration = (1000 * durationScale).toInt()

    // A duration scale of 0 means animations are turned off system-wide
    if (durationScale != 0f) {
        // Keyed on the remembered Animatable, so the loop starts once per composition and is
        // cancelled when the spinner leaves; with a scale of 0 the balls rest at the seeded value.
        LaunchedEffect(offsetScale) {
            offsetScale.animateTo(
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = duration,
                        easing = smoothEasing
                    ),
                    repeatMode = RepeatMode.Reverse
                ),
            )
        }
    }

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // With a 40.dp diameter the Row is ball, 40.dp gap, ball; at progress 0.5 the offset is
        // 40.dp and both balls meet in the middle, and at 1 it is 80.dp so they have swapped
        // places. Offset does not change layout, so the Row width stays fixed.
        val offset = (offsetScale.value * size.diameter.value * 2).dp
        val spinningBallModifier = Modifier.size(size.diameter)

        SpinningBall(spinningBallModifier.offset(x = offset, y = 0.dp))
        Spacer(modifier = Modifier.size(size.diameter))
        SpinningBall((spinningBallModifier.offset(x = -offset, y = 0.dp)))
    }
}

@Composable
private fun SpinningBall(modifier: Modifier) {
    // copy(0.8f) sets the colour's alpha to 0.8.
    return Box(
        modifier
            .clip(CircleShape)
            .background(colorResource(id = R.color.privario_yellow_80).copy(0.8f))
    )
}

@Preview
@Composable
private fun PreviewSpinningBalls() {
    SpinningBallsAnimation(visible = true)
}
