package com.privario.nucleussmart.settings.model

import com.privario.nucleussmart.core.model.ControlValue
import com.privario.spapi.`val`.ProcessorButtonsVal

/**
 * Only LOCKED counts as locked; every other button value reads as unlocked.
 */
data class ProcessorButtonValue(
    val processorButton: ProcessorButtonsVal.Enum,
    override val hasMore: Boolean = false,
    override val isAvailable: Boolean = false
) : ControlValue() {

    /**
     * Indicates whether buttons are locked.
     */
    val isLocked = processorButton == ProcessorButtonsVal.Enum.LOCKED
}
