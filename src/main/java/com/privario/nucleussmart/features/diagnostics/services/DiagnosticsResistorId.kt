package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.annotations.SerializedName
import com.privario.spapi.`val`.ImplantResistorId3TypeVal

/**
 * Data class representing an implant's resistor id type for diagnostics. Suitable for JSON
 * serialization.
 */
data class DiagnosticsResistorId(
    @SerializedName("type")
    val type: ImplantResistorId3TypeVal.Enum?
)
