/*
 * Refreshes the button capability flag of a processor button value from the given capabilities.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.settings.model.ProcessorButtonValue

internal class UpdateProcessorButtonFromCapabilities(
    private val capabilities: ProcessorCapabilities)
    : Function1<ProcessorButtonValue, ProcessorButtonValue?> {
    /**
     * Only hasProcessorButtonsControl changes, from hasProcessorButtonsControl; the current value carries over.
     * Never returns null.
     */
    override fun invoke(current: ProcessorButtonValue): ProcessorButtonValue? {
        // For example, a current value whose flag is false becomes a copy with true when
        // capabilities report true. current itself is not changed.
        return current.copy(
            hasProcessorButtonsControl = capabilities.hasProcessorButtonsControl)
    }
}
