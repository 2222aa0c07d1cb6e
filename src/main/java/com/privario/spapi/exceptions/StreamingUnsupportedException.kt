package com.privario.spapi.exceptions

import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy

/**
 * Audio streaming was asked of a processor or phone that does not support it.
 */
class StreamingUnsupportedException : SpapiException("Streaming is not supported", ErrorResolutionStrategy.NON_RETRIABLE)
