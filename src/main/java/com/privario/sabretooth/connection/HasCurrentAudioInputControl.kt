package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Stateless; the answer comes solely from the capabilities object's hasCurrentAudioInputControl
 * flag.
 */
internal object HasCurrentAudioInputControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has current audio input control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasCurrentAudioInputControl
}
