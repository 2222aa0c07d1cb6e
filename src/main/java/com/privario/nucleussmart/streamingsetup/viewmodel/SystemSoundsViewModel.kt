package com.privario.nucleussmart.streamingsetup.viewmodel

import com.privario.sabretooth.util.Option
import com.privario.sabretooth.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * View model for the system sounds screen
 */
abstract class SystemSoundsViewModel : BaseViewModel() {

    /**
     * The current state of the process
     */
    abstract val systemSoundState: StateFlow<Option<State>>

    /**
     * Continue button pressed.
     *
     * Valid states:
     * * [Option.Empty]
     */
    open fun processContinue() {}

    /**
     * Inform view model user accepted system sound instructions
     *
     * Valid states:
     * * [State.GIVE_SYSTEM_SOUNDS_INSTRUCTION]
     */
    open fun processInstructionsAccepted() {}

    /**
     * Inform view model user pressed back on system sound instructions
     *
     * Valid states:
     * * [State.GIVE_SYSTEM_SOUNDS_INSTRUCTION]
     */
    open fun processInstructionsCancelled() {}

    /**
     * User pressed not now via dialog
     */
    open fun processNotNow() {}

    /**
     * Inform the view model system settings are shown to the user
     */
    open fun processSettingsShown() {}

    /**
     * Values reach the UI wrapped in Option; Option.Empty sits alongside them as the no-action
     * state, which is why processContinue is only valid there.
     */
    enum class State {

        /**
         * Informs UI that it is expected to show system sound instructions.
         */
        GIVE_SYSTEM_SOUNDS_INSTRUCTION,

        /**
         * Informs UI that it is expected they show the system sound settings for the current app
         */
        SHOW_SOUND_SETTINGS,

        /**
         * Informs UI that the system sound process is completed.
         */
        SYSTEM_SOUNDS_COMPLETED

    }
}
