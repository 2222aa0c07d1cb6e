package com.privario.spapi.err

import com.privario.spapi.SpapiException

/**
 * A request answered with a raw SPAPI status code. A code that names a [SpapiErr] takes its name
 * and resolution strategy; any other code is non-retriable.
 */
class SpapiStatusException(val status: Int) : SpapiException(
    SpapiErr.findByValue(status)?.name ?: "SPAPI status $status",
    SpapiErr.findByValue(status)?.resolutionStrategy ?: ErrorResolutionStrategy.NON_RETRIABLE
)
