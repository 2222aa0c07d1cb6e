package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Stateless predicate object; pass it directly in place of a lambda over capabilities.
 */
internal object HasBassControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has bass control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasBassControl
}
