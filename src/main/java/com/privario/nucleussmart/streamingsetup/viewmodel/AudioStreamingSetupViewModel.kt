package com.privario.nucleussmart.streamingsetup.viewmodel

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.viewmodel.BaseViewModel

import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel that manages streaming set up.
 */
@StabilityInferred(parameters = 1)
abstract class AudioStreamingSetupViewModel : BaseViewModel() {

    /**
     * Represents the state of the streaming set up
     */
    sealed class State {

        /**
         * Streaming Setup is in progress.
         */
        @StabilityInferred(parameters = 1)
        object SettingUp : State()

        /**
         * Streaming Setup is cancelled.
         */
        @StabilityInferred(parameters = 1)
        object StreamingSetupCancelled : State()

        /**
         * Streaming Setup is complete.
         */
        @StabilityInferred(parameters = 1)
        object StreamingSetupComplete : State()

        /**
         * Streaming Setup is skipped.
         */
        @StabilityInferred(parameters = 1)
        object StreamingSetupSkipped : State()
    }

    /**
     * Only BilateralOne carries a Locus; the other variants are singletons with no data of their
     * own.
     */
    sealed class ProcessorDisconnectedDialog {
        @StabilityInferred(parameters = 1)
        object Unilateral : ProcessorDisconnectedDialog()

        /**
         * Equality follows the locus, so setting a second BilateralOne for the same locus on a
         * StateFlow is not re-emitted.
         */
        @StabilityInferred(parameters = 1)
        data class BilateralOne(val locus: Locus) : ProcessorDisconnectedDialog()

        @StabilityInferred(parameters = 1)
        object BilateralAll : ProcessorDisconnectedDialog()
    }

    /**
     * Stream for providing the streaming set up [State]
     */
    abstract val streamingSetupState: StateFlow<State>

    /**
     * As a StateFlow it always holds some dialog variant, and a new collector first receives the
     * latest one.
     */
    abstract val dialogState: StateFlow<ProcessorDisconnectedDialog?>

    /**
     * Processes a request to enable streaming for the specified [selectedLocus].
     * The result will be delivered via [streamingSetupState].
     *
     * @param [selectedLocus] a locus to select or null
     */
    abstract fun enableStreaming(selectedLocus: Locus?)

    abstract fun processProcessorDisconnectedSkipThisStep()
}
