package com.privario.sabretooth.ui.compose.util

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.Easing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Handles each of the one-off [events] of a screen while it is at least [minActiveState], so no
 * event is handled while the screen is in the background.
 */
@Composable
fun <T> CollectEventsWithLifecycle(
    events: Flow<T>,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    onEvent: suspend (T) -> Unit
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(events, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(minActiveState) {
            events.collect { onEvent(it) }
        }
    }
}

/**
 * An ease-in-out curve: slow start, quick middle, slow end.
 */
val smoothEasing: Easing = CubicBezierEasing(0.45f, 0f, 0.55f, 1f)

/**
 * Dark grey body text.
 */
val DarkGreyText = Color(0xFF4A4A4A)

@get:JvmName("getDarkGreyTextColor")
val darkGreyText = DarkGreyText

/**
 * Text colours of the chat screens: the app bar title, a message bubble and a reply.
 */
val chatTitle = Color(0xFF212121)
val chatBubbleMessage = Color(0xFF212121)
val chatBubbleReply = Color(0xFF555555)
