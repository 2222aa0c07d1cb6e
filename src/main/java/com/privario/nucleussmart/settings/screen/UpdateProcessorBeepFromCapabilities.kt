package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.settings.model.ProcessorBeepValue

internal class UpdateProcessorBeepFromCapabilities(
    private val capabilities: ProcessorCapabilities)
    : Function1<ProcessorBeepValue, ProcessorBeepValue?> {
    /**
     * Only hasProcessorBeepsControl changes, from hasProcessorBeepsControl; the current value carries over.
     * Never returns null.
     */
    override fun invoke(current: ProcessorBeepValue): ProcessorBeepValue? {
        return current.copy(
            hasProcessorBeepsControl = capabilities.hasProcessorBeepsControl)
    }
}
