package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorButtonValue
import com.privario.spapi.`val`.ProcessorButtonsVal

/**
 * Updates the processor button setting of a [ProcessorButtonValue].
 *
 * @param newValue New value of the [ProcessorButtonsVal] characteristic
 */
internal class SetProcessorButtonLocked(private val newValue: ProcessorButtonsVal) : (ProcessorButtonValue) -> ProcessorButtonValue? {
    /**
     * Returns a copy of the given value with the processor button setting taken from newValue.
     */
    override fun invoke(buttonValue: ProcessorButtonValue) = buttonValue.copy(processorButton = newValue.get())
}
