package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorTapControlValue
import com.privario.spapi.`val`.ProcessorTapControlVal

internal class UpdateProcessorDoubleTapValue(
    private val tapControl: ProcessorTapControlVal.Enum)
    : Function1<ProcessorTapControlValue, ProcessorTapControlValue?> {
    /**
     * Only the setting changes, other fields carry over; never returns null despite the nullable type.
     */
    override fun invoke(current: ProcessorTapControlValue): ProcessorTapControlValue? {
        return current.copy(processorTapControl = tapControl)
    }
}
