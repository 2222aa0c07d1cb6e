/*
 * Function object that sets a processor beep value's beep setting from a new characteristic value.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorBeepValue
import com.privario.spapi.`val`.ProcessorBeepsVal

internal class SetProcessorBeepEnabled(private val newValue: ProcessorBeepsVal) : (ProcessorBeepValue) -> ProcessorBeepValue? {
    /**
     * newValue.get() is read on each invocation.
     */
    override fun invoke(processorBeepValue: ProcessorBeepValue) = processorBeepValue.copy(processorBeep = newValue.get())
}
