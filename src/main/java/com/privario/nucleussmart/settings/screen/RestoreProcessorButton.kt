/*
 * Function object that rolls a processor button value back to a stored earlier button setting.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorButtonValue
import com.privario.spapi.`val`.ProcessorButtonsVal

internal class RestoreProcessorButton(private val oldProcessorButton: ProcessorButtonsVal.Enum) : (ProcessorButtonValue) -> ProcessorButtonValue? {

    /**
     * Returns a copy replacing only processorButton.
     */
    override fun invoke(ProcessorButtonValue: ProcessorButtonValue) =
            ProcessorButtonValue.copy(processorButton = oldProcessorButton)

}
