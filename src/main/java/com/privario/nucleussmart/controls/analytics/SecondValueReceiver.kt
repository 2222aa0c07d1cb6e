package com.privario.nucleussmart.controls.analytics

import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Receives the next value from [secondChannel], or null if the channel is closed or failed.
 */
internal class SecondValueReceiver(
    private val secondChannel: ReceiveChannel<ControlValuesChangedEvent.SpAudioSource>
) {
    /**
     * This suspends until a value arrives; a closed or failed channel yields null instead of
     * throwing.
     */
    suspend operator fun invoke(scope: CoroutineScope): ControlValuesChangedEvent.SpAudioSource? =
        secondChannel.receiveCatching().getOrNull()
}
