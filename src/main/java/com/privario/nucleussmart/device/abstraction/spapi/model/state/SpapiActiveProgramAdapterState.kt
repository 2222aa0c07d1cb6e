package com.privario.nucleussmart.device.abstraction.spapi.model.state

import com.privario.spapi.`val`.ControlActiveProgramVal

/**
 * Internal class that represents the state of the ActiveProgramAdapter
 */
internal class SpapiActiveProgramAdapterState(
    val activeProgram: ControlActiveProgramVal,
    val isEnabled: Boolean
)
