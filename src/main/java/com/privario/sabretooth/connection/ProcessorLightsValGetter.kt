/*
 * A stateless singleton function that reads the enum out of a ProcessorLightsVal; it keeps no
 * state and only delegates to get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ProcessorLightsVal

internal object ProcessorLightsValGetter : (ProcessorLightsVal) -> ProcessorLightsVal.Enum {
    /**
     * Gets the processor lights setting.
     */
    override fun invoke(value: ProcessorLightsVal): ProcessorLightsVal.Enum = value.get()
}
