package com.privario.nucleussmart.features.diagnostics.services

import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.AudioInputDeviceModelVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.google.gson.annotations.SerializedName

/**
 * Data class representing a remote Phone or Processor Audio Input Device for diagnostics. This is a simplified
 * representation of the APP API onboarded devices. Suitable for JSON serialization.
 */
data class DiagnosticsOnboardedDevice(
    @SerializedName("unique_identifier")
    val uniqueIdentifier: Long?,
    @SerializedName("type")
    val type: AudioInputTypeVal.Enum?,
    @SerializedName("locus")
    val locus: Locus?,
    @SerializedName("model")
    val model: AudioInputDeviceModelVal.Enum?
)
