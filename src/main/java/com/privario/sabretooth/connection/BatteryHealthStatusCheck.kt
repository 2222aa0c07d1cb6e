/*
 * Predicate that returns the capabilities' hasBatteryHealthStatus flag unchanged; as a private
 * top-level object it is visible only within this file.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object BatteryHealthStatusCheck : (ProcessorCapabilities) -> Boolean {
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasBatteryHealthStatus
}
