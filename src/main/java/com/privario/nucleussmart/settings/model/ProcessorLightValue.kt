package com.privario.nucleussmart.settings.model

import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.ProcessorLightsVal

/**
 * lightIndex comes from the enum ordinal, so reordering ProcessorLightsVal.Enum constants changes
 * every index.
 */
data class ProcessorLightValue(
    val processorLight: ProcessorLightsVal.Enum,
    val hasProcessorLightsControl: Boolean = false,
    override val hasMore: Boolean = false
) : ControlValue() {

    /**
     * The control is available when the processor's capabilities include it.
     */
    override val isAvailable: Boolean get() = hasProcessorLightsControl

    /**
     * Indicates the [processorLight]'s index based on [ProcessorLightsVal.Enum]'s order.
     */
    val lightIndex = processorLight.ordinal
}
