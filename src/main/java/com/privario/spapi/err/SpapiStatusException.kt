package com.privario.spapi.err

import com.privario.spapi.SpapiException

/**
 * A SPAPI status code raised locally, with the meaning and resolution strategy of the matching
 * [SpapiErr]; a code with no [SpapiErr] is kept as an undocumented error code.
 */
class SpapiStatusException(val status: Int) : SpapiException(
    SpapiErr.findByValue(status)?.name ?: "SPAPI status: $status",
    SpapiErr.findByValue(status)?.resolutionStrategy ?: ErrorResolutionStrategy.NON_RETRIABLE
) {
    /** The [SpapiErr] of [status], or null when the code is not a known SPAPI error. */
    val spapiErr: SpapiErr? get() = SpapiErr.findByValue(status)
}
