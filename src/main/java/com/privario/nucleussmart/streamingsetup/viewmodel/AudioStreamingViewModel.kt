/*
 * Declares the audio streaming screen's view model: a flow holding an optional accepted-or-skipped
 * outcome, and enable and not-now actions that do nothing unless a subclass overrides them.
 */
package com.privario.nucleussmart.streamingsetup.viewmodel

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.viewmodel.BaseViewModel

import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 1)
abstract class AudioStreamingViewModel : BaseViewModel() {

    enum class State {
        ACCEPTED,
        SKIPPED,
    }

    /**
     * Option.Empty means no outcome has been reached yet.
     */
    abstract val streamingState: StateFlow<Option<State>>

    open fun processEnable() {}

    open fun processNotNow() {}
}

// Delay in milliseconds before the streaming state is checked
private const val ENABLE_STREAMING_CHECK_DELAY = 1_000L
