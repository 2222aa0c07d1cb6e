package com.privario.spapi.exceptions

import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy

/**
 * The processor supports none of the SPAPI entities that could serve a request.
 *
 * @param spapiIds the ids that were tried, in order of preference
 */
class CapabilitiesNotSupportedException(val spapiIds: List<Int>) : SpapiException(
    "None of the SPAPI capabilities is supported: " + spapiIds.joinToString { String.format("0x%04X", it) },
    ErrorResolutionStrategy.NON_RETRIABLE
)
