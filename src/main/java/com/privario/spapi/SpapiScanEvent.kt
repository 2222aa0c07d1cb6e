package com.privario.spapi

/**
 * One sighting of a processor while scanning.
 *
 * @property timestamp when the processor was seen, in milliseconds since the epoch
 * @property isConnectible whether the processor accepts connections
 * @property spapiClientRecord the processor that was seen
 */
abstract class SpapiScanEvent(
    val timestamp: Long,
    val isConnectible: Boolean,
    val spapiClientRecord: SpapiClientRecord
) {
    override fun toString(): String =
        javaClass.simpleName + "(timestamp=" + timestamp + ", isConnectible=" + isConnectible + ", spapiClientRecord=" + spapiClientRecord + ")"
}
