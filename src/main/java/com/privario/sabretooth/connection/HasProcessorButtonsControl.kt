package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Function-typed singleton, so callers can pass it as a capabilities predicate.
 */
internal object HasProcessorButtonsControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has processor buttons control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasProcessorButtonsControl
}
