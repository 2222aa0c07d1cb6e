/*
 * A stateless singleton function that maps a ProcessorBeepsVal to its enum setting by returning
 * get() unchanged.
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ProcessorBeepsVal

internal object ProcessorBeepsValGetter : (ProcessorBeepsVal) -> ProcessorBeepsVal.Enum {
    /**
     * Gets the processor beeps setting.
     */
    override fun invoke(value: ProcessorBeepsVal): ProcessorBeepsVal.Enum = value.get()
}
