package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.settings.model.ProcessorTapControlValue

internal class UpdateProcessorDoubleTapFromCapabilities(
    private val capabilities: ProcessorCapabilities)
    : Function1<ProcessorTapControlValue, ProcessorTapControlValue?> {
    /**
     * Only hasProcessorTapControl changes, from hasProcessorTapControl; the current value and other fields
     * carry over. Never returns null.
     */
    override fun invoke(current: ProcessorTapControlValue): ProcessorTapControlValue? {
        return current.copy(
            hasProcessorTapControl = capabilities.hasProcessorTapControl)
    }
}
