package com.privario.sabretooth.externalcall

/**
 * External call object representing the current state of the call.
 */
data class ExternalCall(
    val state: ExternalCallState,
    val source: ExternalCallSource?
)
