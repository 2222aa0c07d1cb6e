/*
 * Update function that copies a ProcessorBeepValue with processorBeep set to the given beep. Other
 * fields are kept, and it never returns null.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorBeepValue
import com.privario.spapi.`val`.ProcessorBeepsVal

internal class UpdateProcessorBeep(private val beep: ProcessorBeepsVal.Enum) : (ProcessorBeepValue) -> ProcessorBeepValue? {
    override fun invoke(updateProcessorBeep: ProcessorBeepValue): ProcessorBeepValue? = updateProcessorBeep.copy(processorBeep = beep)
}
