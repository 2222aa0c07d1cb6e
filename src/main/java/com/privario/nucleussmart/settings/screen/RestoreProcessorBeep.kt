/*
 * Function object that rolls a processor beep value back to a stored earlier beep setting.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorBeepValue
import com.privario.spapi.`val`.ProcessorBeepsVal

internal class RestoreProcessorBeep(private val oldProcessorBeep: ProcessorBeepsVal.Enum) : (ProcessorBeepValue) -> ProcessorBeepValue? {

    /**
     * Returns a copy; only processorBeep changes.
     */
    override fun invoke(processorBeepValue: ProcessorBeepValue) = processorBeepValue.copy(processorBeep = oldProcessorBeep)

}
