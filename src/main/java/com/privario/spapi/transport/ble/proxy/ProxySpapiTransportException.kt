/*
 * Error raised for an unexpected ATT status, marked non-retriable; name gives the matching AttErr
 * name, or UNKNOWN when none matches.
 */
package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy
import com.privario.spapi.transport.ble.err.AttErr

class ProxySpapiTransportException(val transportError: Int) : SpapiException("Proxy SPAPI Transport exception: $transportError", ErrorResolutionStrategy.NON_RETRIABLE) {
    val name: String = AttErr.findByValue(transportError)?.name ?: "UNKNOWN"
}
