package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Reads the charging status flag, distinct from HasBatteryChargeStatus, which reads
 * hasBatteryChargeStatus.
 */
internal object HasBatteryChargingStatus : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has battery charging status
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasBatteryChargingStatus
}
