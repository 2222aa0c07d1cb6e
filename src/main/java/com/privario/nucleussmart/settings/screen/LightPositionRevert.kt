package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorLightValue
import com.privario.spapi.`val`.ProcessorLightsVal

/**
 * Provides an update that restores the previous value of the processor light position
 *
 * @property oldProcessorLight The previous value of the light position
 */
class LightPositionRevert(private val oldProcessorLight: ProcessorLightsVal.Enum) : (ProcessorLightValue) -> ProcessorLightValue? {

    /**
     * Takes the unwrapped enum, matching what LightPositionUpdate stores through get(), so a
     * revert gives back the value held before the update.
     */
    override fun invoke(value: ProcessorLightValue) = value.copy(processorLight = oldProcessorLight)
}
