package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Reads only hasProcessorTapControl; a shared singleton with no per-call state.
 */
internal object HasProcessorTapControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has processor tap control.
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasProcessorTapControl
}
