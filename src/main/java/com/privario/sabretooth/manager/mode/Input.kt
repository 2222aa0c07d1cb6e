package com.privario.sabretooth.manager.mode

import com.privario.spapi.`val`.Mode1Val

/**
 * Base class used to indicate an incoming request to transition to a new mode.
 *
 * @param requestId The unique ID for the mode transition request.
 */
sealed class Input(val requestId: Int) {

    /**
     * The processor mode this request moves to, or null for a cancellation (which sends nothing
     * to the processor).
     */
    val spMode: Mode1Val.Enum?
        get() = when (this) {
            is Normal -> Mode1Val.Enum.NORMAL
            is Audiometry -> Mode1Val.Enum.AUDIOMETRY
            is Cancel -> null
        }

    /**
     * State used to request a transition to normal mode.
     *
     * @param requestId The unique ID for the mode transition request.
     */
    class Normal(requestId: Int) : Input(requestId)

    /**
     * State used to request a transition to audiometry mode.
     *
     * @param requestId The unique ID for the mode transition request.
     * @param isRefresh `true` if this is a refresh request to audiometry mode, or `false` if this
     * is a new transition to audiometry mode.
     */
    class Audiometry(requestId: Int, val isRefresh: Boolean) : Input(requestId)

    /**
     * State used to cancel a mode transition request.
     *
     * @param requestId The unique ID for the mode transition request to be canceled.
     */
    class Cancel(requestId: Int) : Input(requestId)
}
