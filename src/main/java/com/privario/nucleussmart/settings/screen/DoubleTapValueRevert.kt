package com.privario.nucleussmart.settings.screen

import com.privario.nucleussmart.settings.model.ProcessorTapControlValue
import com.privario.spapi.`val`.ProcessorTapControlVal

/**
 * Provides an update that restores the previous value of the processor double tap control
 *
 * @property oldValue The previous double tap value
 */
class DoubleTapValueRevert(
        private val oldValue: ProcessorTapControlVal.Enum) : (ProcessorTapControlValue) -> ProcessorTapControlValue? {

    /**
     * Sets the value back to oldValue. It is the same copy as the update, so pass the value that
     * was read before the write.
     */
    override fun invoke(value: ProcessorTapControlValue) = value.copy(processorTapControl = oldValue)
}
