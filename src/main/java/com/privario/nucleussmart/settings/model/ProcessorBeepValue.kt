package com.privario.nucleussmart.settings.model

import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.ProcessorBeepsVal

/**
 * A [ControlValue] extension for [ProcessorBeepsVal]s
 */
data class ProcessorBeepValue(
    val processorBeep: ProcessorBeepsVal.Enum,
    val hasProcessorBeepsControl: Boolean = false,
    override val hasMore: Boolean = false
) : ControlValue() {

    /**
     * The control is available when the processor's capabilities include it.
     */
    override val isAvailable: Boolean get() = hasProcessorBeepsControl

    /**
     * Indicates whether beeps are enabled.
     */
    val isEnabled = processorBeep == ProcessorBeepsVal.Enum.ENABLED
}
