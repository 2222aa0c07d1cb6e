/*
 * Internal predicate over ProcessorCapabilities that returns the hasSmartImplantFastChargeToggle
 * flag unchanged; being internal, it is usable anywhere in the module.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

internal object HasSmartImplantFastChargeToggle : (ProcessorCapabilities) -> Boolean {
    override fun invoke(processorCapabilities: ProcessorCapabilities): Boolean {
        return processorCapabilities.hasSmartImplantFastChargeToggle
    }
}
