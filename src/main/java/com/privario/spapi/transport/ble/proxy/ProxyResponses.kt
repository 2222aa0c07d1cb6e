package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.transport.ble.packet.PacketHeaderDecoder
import com.privario.spapi.util.Converters

/**
 * The response packets of a proxied request, checked: when the processor answered with an error
 * (its first packet flagged as an error) the raw packets are thrown as a
 * [ProxySpapiProtocolException]; otherwise they are returned as they are.
 */
internal fun List<ByteArray>.checkAndThrowSpapiProtocolException(): List<ByteArray> {
    if (isNotEmpty() && PacketHeaderDecoder.isError(first())) {
        throw ProxySpapiProtocolException(Converters.concatListOfArrays(this))
    }
    return this
}
