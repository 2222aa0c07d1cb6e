package com.privario.spapi.exceptions

import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy

/**
 * An exception that is thrown in response to a capability error.
 */
sealed class CapabilityException private constructor(message: String) :
        SpapiException(message, ErrorResolutionStrategy.NON_RETRIABLE)
