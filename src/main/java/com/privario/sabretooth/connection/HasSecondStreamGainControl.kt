package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Stateless singleton predicate whose result is exactly the hasSecondStreamGainControl flag.
 */
internal object HasSecondStreamGainControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has second stream gain control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasSecondStreamGainControl
}
