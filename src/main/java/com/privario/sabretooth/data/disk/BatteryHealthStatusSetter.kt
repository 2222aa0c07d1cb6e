/*
 * Holds a nullable battery health status and, when invoked, writes it to the document; null
 * replaces any earlier status with null.
 */
package com.privario.sabretooth.data.disk

import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.spapi.`val`.BatteryHealthStatusVal

internal class BatteryHealthStatusSetter(
    private val batteryHealthStatus: BatteryHealthStatusVal?
): (ProcessorDocument) -> Unit  {

    override fun invoke(doc: ProcessorDocument) {
        doc.batteryHealthStatus = batteryHealthStatus
    }
}
