package com.privario.sabretooth.externalcall

/**
 * External call state representing the current state of the call.
 */
enum class ExternalCallState(val description: String) {
    /**
     * IDLE is the only state meaning no call is in progress.
     */
    CALL_INCOMING("There is an incoming call"),
    ON_CALL("The recipient is on a call"),
    IDLE("The recipient is not on a call")
}
