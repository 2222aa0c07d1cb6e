/*
 * Unwraps a processor buttons value into its enum by calling get() on it.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ProcessorButtonsVal

private object ButtonsValueReader : (ProcessorButtonsVal) -> ProcessorButtonsVal.Enum {

    override fun invoke(value: ProcessorButtonsVal) = value.get()

}
