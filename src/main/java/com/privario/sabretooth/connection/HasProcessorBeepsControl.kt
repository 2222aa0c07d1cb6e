package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Stateless predicate that reads only hasProcessorBeepsControl from the given capabilities.
 */
internal object HasProcessorBeepsControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has processor beeps control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasProcessorBeepsControl
}
