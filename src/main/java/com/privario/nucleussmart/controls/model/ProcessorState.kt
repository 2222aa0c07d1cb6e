/*
 * Holds one state for each processor part, each defaulting to DISABLED, and derives two summary
 * flags from them through the items map.
 */
package com.privario.nucleussmart.controls.model

import com.privario.nucleussmart.controls.model.HearingDevicePartState.DISABLED
import com.privario.nucleussmart.controls.model.HearingDevicePartState.NORMAL

/**
 * Represents the state of all parts of the processor
 */
data class ProcessorState(
    val coil: HearingDevicePartState = DISABLED,
    val cable: HearingDevicePartState = DISABLED,
    val battery: HearingDevicePartState = DISABLED,
    val acoustic: HearingDevicePartState = DISABLED,
    val processor: HearingDevicePartState = DISABLED
) {

    /**
     * Maps every ProcessorPart to its field, so the flags below check all five parts.
     */
    internal val items: Map<ProcessorPart, HearingDevicePartState> = mapOf(
        ProcessorPart.COIL to coil,
        ProcessorPart.CABLE to cable,
        ProcessorPart.BATTERY to battery,
        ProcessorPart.ACOUSTIC to acoustic,
        ProcessorPart.PROCESSOR to processor
    )

    /**
     * Both flags are false at once when the parts hold mixed states.
     */
    val isNormal = items.values.all { it == NORMAL }

    val isDisabled = items.values.all { it == DISABLED }
}
