package com.privario.spapi.transport.simulated

import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiScanEvent

/**
 * An advertisement of a simulated processor, as the scan simulator emits it.
 *
 * @property rssi Simulated received signal strength.
 */
class SimulatedScanEvent(
    timestamp: Long,
    isConnectable: Boolean,
    record: SpapiClientRecord,
    val rssi: Int
) : SpapiScanEvent(timestamp, isConnectable, record)
