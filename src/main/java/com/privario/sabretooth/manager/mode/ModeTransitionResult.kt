package com.privario.sabretooth.manager.mode

/**
 * Sealed class used to describe possible result of a mode transition.
 */
sealed class ModeTransitionResult {
    /**
     * State used to indicate the last mode transitioned to is unknown.
     */
    object Unknown : ModeTransitionResult()

    /**
     * State used to indicate that a mode transition to normal mode is being requested.
     *
     * @param requestId The unique ID for the mode transition request.
     */
    data class Normal(val requestId: Int) : ModeTransitionResult()

    /**
     * State used to indicate that a mode transition to audiometry mode is being requested.
     *
     * @param requestId The unique ID for the mode transition request.
     * @param isRefresh Whether the user is refreshing the current audiometry mode.
     */
    data class Audiometry(val requestId: Int, val isRefresh: Boolean) : ModeTransitionResult()
}
