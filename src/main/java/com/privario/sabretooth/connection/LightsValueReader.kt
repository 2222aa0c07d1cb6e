/*
 * Unwraps a processor lights value into its enum through get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ProcessorLightsVal

private object LightsValueReader : (ProcessorLightsVal) -> ProcessorLightsVal.Enum {

    override fun invoke(value: ProcessorLightsVal) = value.get()

}
