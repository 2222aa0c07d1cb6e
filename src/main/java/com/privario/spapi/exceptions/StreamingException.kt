package com.privario.spapi.exceptions

import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy

/**
 * An exception that is thrown in response to a streaming error.
 */
sealed class StreamingException private constructor(message: String) :
    SpapiException(message, ErrorResolutionStrategy.NON_RETRIABLE)
