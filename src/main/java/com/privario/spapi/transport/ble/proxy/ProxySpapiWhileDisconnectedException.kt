package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.SpapiException
import com.privario.spapi.err.ErrorResolutionStrategy

/**
 * A proxy operation was handed to the GATT client while it could not run it (not connected, or
 * lacking a capability the operation needs). Reconnecting makes it possible again.
 */
class ProxySpapiWhileDisconnectedException :
    SpapiException("SPAPI proxy operation while disconnected", ErrorResolutionStrategy.AUTO_RETRIABLE)
