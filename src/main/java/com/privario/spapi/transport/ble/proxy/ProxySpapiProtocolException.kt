package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy
import com.privario.spapi.util.asHexString

/**
 * Indicates that a protocol issue was encountered.
 */
class ProxySpapiProtocolException(val data: ByteArray) : SpapiException(
    "Proxy SPAPI Protocol exception: ${data.asHexString()}",
    ErrorResolutionStrategy.NON_RETRIABLE
)
