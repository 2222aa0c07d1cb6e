package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities

/**
 * Usable as a plain (ProcessorCapabilities) -> Boolean value; one shared instance suffices.
 */
internal object HasMasterVolumeControl : (ProcessorCapabilities) -> Boolean {
    /**
     * Check if the processor has master volume control
     */
    override fun invoke(capabilities: ProcessorCapabilities) = capabilities.hasMasterVolumeControl
}
