package com.privario.nucleussmart.settings.model

import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.ProcessorTapControlVal

/**
 * Holds the tap-control setting; hasMore and the capability flag default to false.
 */
data class ProcessorTapControlValue(
    val processorTapControl: ProcessorTapControlVal.Enum,
    val hasProcessorTapControl: Boolean = false,
    override val hasMore: Boolean = false
) : ControlValue() {

    /**
     * The control is available when the processor's capabilities include it.
     */
    override val isAvailable: Boolean get() = hasProcessorTapControl
}
