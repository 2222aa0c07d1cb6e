/*
 * Builds horizontal slide-plus-fade transitions for back-stack navigation. The slide and the fade
 * run as separate tweens, so with the defaults the fade finishes at 100 ms while the slide
 * continues to 250 ms. isPopTransition mirrors the direction: a push slides the new screen in from
 * the right and the old one out to the left, and a pop does the reverse.
 */
package com.privario.sabretooth.ui.compose.util

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.tween

private const val FADE_DURATION = 100
/**
 * Slide duration in milliseconds. Offsets are half the full width, so on a 720 px wide screen each
 * slide starts or ends 360 px from its resting position.
 */
private const val TRANSITION_DURATION = 250

/**
 * Defines an enter transition for views pushed onto the back-stack
 */
fun enterTransition(
    transitionDuration: Int = TRANSITION_DURATION,
    fadeDuration: Int = FADE_DURATION,
    isPopTransition: Boolean = false
): EnterTransition =
    slideInHorizontally(
        animationSpec = tween(durationMillis = transitionDuration),
        initialOffsetX = { fullWidth -> if (isPopTransition) -1 * fullWidth / 2 else fullWidth * 1 / 2 }
    ) + fadeIn(animationSpec = tween(durationMillis = fadeDuration))

/**
 * Defines an exit transition for the view previously on the top of the back-stack
 */
fun exitTransition(
    transitionDuration: Int = TRANSITION_DURATION,
    fadeDuration: Int = FADE_DURATION,
    isPopTransition: Boolean = false
): ExitTransition =
    slideOutHorizontally(
        animationSpec = tween(durationMillis = transitionDuration),
        targetOffsetX = { fullWidth -> if (isPopTransition) 1 * fullWidth / 2 else -1 * fullWidth / 2 }
    ) + fadeOut(animationSpec = tween(durationMillis = fadeDuration))
