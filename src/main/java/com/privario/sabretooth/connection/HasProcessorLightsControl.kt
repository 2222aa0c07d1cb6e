package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Singleton capabilities predicate, passable wherever (ProcessorCapabilities) -> Boolean is
 * expected.
 */
internal object HasProcessorLightsControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has processor lights control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasProcessorLightsControl
}
