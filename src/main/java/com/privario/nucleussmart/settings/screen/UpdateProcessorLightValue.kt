package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorLightValue
import com.privario.spapi.`val`.ProcessorLightsVal

internal class UpdateProcessorLightValue(
    private val light: ProcessorLightsVal.Enum)
    : Function1<ProcessorLightValue, ProcessorLightValue?> {
    /**
     * Only the setting changes, other fields carry over; never returns null despite the nullable type.
     */
    override fun invoke(current: ProcessorLightValue): ProcessorLightValue? {
        return current.copy(processorLight = light)
    }
}
