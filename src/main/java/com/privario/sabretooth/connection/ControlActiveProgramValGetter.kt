/*
 * A stateless singleton typed as a function, so it can be passed wherever a
 * ControlActiveProgramVal-to-enum mapping is expected; it simply returns get().
 */
package com.privario.sabretooth.connection

import com.privario.spapi.`val`.ControlActiveProgramVal

internal object ControlActiveProgramValGetter : (ControlActiveProgramVal) -> ControlActiveProgramVal.Enum {
    /**
     * Gets the active program.
     */
    override fun invoke(value: ControlActiveProgramVal): ControlActiveProgramVal.Enum = value.get()
}
