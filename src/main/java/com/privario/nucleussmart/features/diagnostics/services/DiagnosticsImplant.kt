package com.privario.nucleussmart.features.diagnostics.services

import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2Val
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * Data class representing the Implant Details for diagnostics. Suitable for JSON serialization.
 */
data class DiagnosticsImplant(
    @SerializedName("unique_identifier")
    val uniqueIdentifier: UUID?,
    @SerializedName("locus")
    val locus: DiagnosticsEnum?,
    @SerializedName("resistor_id")
    val resistorId: DiagnosticsResistorId?,
    @SerializedName("device_number")
    val deviceNumber: DeviceNumberVal?,
    @SerializedName("flagging_state")
    val flaggingState: List<ElectrodeFlaggingState2Val>?
)
