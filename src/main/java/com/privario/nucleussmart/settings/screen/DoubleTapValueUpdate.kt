package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorTapControlValue
import com.privario.spapi.`val`.ProcessorTapControlVal

/**
 * Provides an update that sets a new value on the processor double tap control
 *
 * @property newValue The new double tap setting
 */
class DoubleTapValueUpdate(
        private val newValue: ProcessorTapControlVal.Enum) : (ProcessorTapControlValue) -> ProcessorTapControlValue? {

    /**
     * Only the value field is set to newValue. The function type allows null, but this update
     * always returns the copy.
     */
    override fun invoke(value: ProcessorTapControlValue) = value.copy(processorTapControl = newValue)
}
