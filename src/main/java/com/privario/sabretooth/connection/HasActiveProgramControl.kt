package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Predicate over capabilities; holds no state, so the single object can be shared.
 */
internal object HasActiveProgramControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has active program control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasActiveProgramControl
}
