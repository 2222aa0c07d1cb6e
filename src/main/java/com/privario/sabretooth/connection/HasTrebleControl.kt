package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Function-typed singleton that reads only the treble flag and holds no state.
 */
internal object HasTrebleControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has treble control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasTrebleControl
}
