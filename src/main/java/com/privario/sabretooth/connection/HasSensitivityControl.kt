package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Singleton function object, so it can be passed wherever a capabilities predicate is expected.
 */
internal object HasSensitivityControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has sensitivity control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasSensitivityControl
}
