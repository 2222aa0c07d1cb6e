package com.privario.nucleussmart.settings.model

import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.ProcessorBeepsVal

/**
 * A [ControlValue] extension for [ProcessorBeepsVal]s
 */
data class ProcessorBeepValue(
    val processorBeep: ProcessorBeepsVal.Enum,
    override val hasMore: Boolean = false,
    override val isAvailable: Boolean = false
) : ControlValue() {

    /**
     * Indicates whether beeps are enabled.
     */
    val isEnabled = processorBeep == ProcessorBeepsVal.Enum.ENABLED
}
