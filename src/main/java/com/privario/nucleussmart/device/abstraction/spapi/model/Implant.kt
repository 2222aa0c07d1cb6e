/*
 * Describes one implant: its UUID and side, an optional resistor id and device number, and a list
 * of electrode flagging states, which may be empty.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2Val
import com.privario.spapi.`val`.ImplantResistorId3Val

import java.util.UUID

data class Implant(
    val id: UUID,
    val side: Side,
    val resistorId: ImplantResistorId3Val?,
    val deviceNumber: DeviceNumberVal?,
    val flaggingState: List<ElectrodeFlaggingState2Val>
)
