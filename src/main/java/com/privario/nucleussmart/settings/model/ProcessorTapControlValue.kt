package com.privario.nucleussmart.settings.model

import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.ProcessorTapControlVal

/**
 * Holds the tap-control setting; hasMore and isAvailable default to false.
 */
data class ProcessorTapControlValue(
    val processorTapControl: ProcessorTapControlVal.Enum,
    override val hasMore: Boolean = false,
    override val isAvailable: Boolean = false
) : ControlValue()
