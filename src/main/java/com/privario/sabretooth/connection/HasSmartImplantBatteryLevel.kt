/*
 * Predicate over ProcessorCapabilities that returns the hasSmartImplantBatteryLevel flag
 * unchanged, so it can be passed wherever a capability check function is expected.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

private object HasSmartImplantBatteryLevel : (ProcessorCapabilities) -> Boolean {
    override fun invoke(processorCapabilities: ProcessorCapabilities): Boolean {
        return processorCapabilities.hasSmartImplantBatteryLevel
    }
}
