package com.privario.sabretooth.externalcall

/**
 * External call source representing the source of the call.
 */
enum class ExternalCallSource {
    /**
     * ExternalCall holds this as nullable, so a call may have no source.
     */
    CELLULAR, VOIP
}
