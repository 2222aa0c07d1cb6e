package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorLightValue
import com.privario.spapi.`val`.ProcessorLightsVal

/**
 * Provides an update that sets a new value on the processor light control
 *
 * @property newValue The new light position value
 */
class LightPositionUpdate(private val newValue: ProcessorLightsVal) : (ProcessorLightValue) -> ProcessorLightValue? {

    /**
     * The model stores the unwrapped result of get(), while the write sends the ProcessorLightsVal
     * wrapper itself.
     */
    override fun invoke(value: ProcessorLightValue) = value.copy(processorLight = newValue.get())
}
