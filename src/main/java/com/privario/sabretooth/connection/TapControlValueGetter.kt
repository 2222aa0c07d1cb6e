package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ProcessorTapControlVal

/**
 * Get the enum value of the ProcessorTapControlVal
 */
internal object TapControlValueGetter : (ProcessorTapControlVal) -> ProcessorTapControlVal.Enum {
    /**
     * Unwraps the wrapper to its enum so callers can compare against constants.
     */
    override fun invoke(tapControl: ProcessorTapControlVal) = tapControl.get()
}
