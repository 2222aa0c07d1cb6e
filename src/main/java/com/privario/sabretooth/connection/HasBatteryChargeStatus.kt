package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Reads the charge status, distinct from HasBatteryChargingStatus, which reads the charging flag.
 */
internal object HasBatteryChargeStatus : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has battery charge status
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasBatteryChargeStatus
}
