/*
 * A stateless singleton implementing the function type, so it can be passed as a
 * ProcessorButtonsVal-to-enum mapper; it returns get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ProcessorButtonsVal

internal object ProcessorButtonsValGetter : (ProcessorButtonsVal) -> ProcessorButtonsVal.Enum {
    /**
     * Gets the processor buttons setting.
     */
    override fun invoke(value: ProcessorButtonsVal): ProcessorButtonsVal.Enum = value.get()
}
