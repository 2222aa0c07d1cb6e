package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.settings.model.ProcessorLightValue

internal class UpdateProcessorLightFromCapabilities(
    private val capabilities: ProcessorCapabilities)
    : Function1<ProcessorLightValue, ProcessorLightValue?> {
    /**
     * Only hasProcessorLightsControl changes, from hasProcessorLightsControl; the current value carries over.
     * Never returns null.
     */
    override fun invoke(current: ProcessorLightValue): ProcessorLightValue? {
        return current.copy(
            hasProcessorLightsControl = capabilities.hasProcessorLightsControl)
    }
}
