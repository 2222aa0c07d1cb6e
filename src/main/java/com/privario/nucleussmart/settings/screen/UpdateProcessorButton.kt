/*
 * Update function that copies a ProcessorButtonValue with processorButton set to the given button.
 * It keeps every other field and never returns null despite the nullable type.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorButtonValue
import com.privario.spapi.`val`.ProcessorButtonsVal

internal class UpdateProcessorButton(private val button: ProcessorButtonsVal.Enum) : (ProcessorButtonValue) -> ProcessorButtonValue? {
    override fun invoke(updateProcessorButton: ProcessorButtonValue): ProcessorButtonValue? = updateProcessorButton.copy(processorButton = button)
}
