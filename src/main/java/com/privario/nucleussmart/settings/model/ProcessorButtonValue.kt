package com.privario.nucleussmart.settings.model

import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.ProcessorButtonsVal

/**
 * Only LOCKED counts as locked; every other button value reads as unlocked.
 */
data class ProcessorButtonValue(
    val processorButton: ProcessorButtonsVal.Enum,
    val hasProcessorButtonsControl: Boolean = false,
    override val hasMore: Boolean = false
) : ControlValue() {

    /**
     * The control is available when the processor's capabilities include it.
     */
    override val isAvailable: Boolean get() = hasProcessorButtonsControl

    /**
     * Indicates whether buttons are locked.
     */
    val isLocked = processorButton == ProcessorButtonsVal.Enum.LOCKED
}
