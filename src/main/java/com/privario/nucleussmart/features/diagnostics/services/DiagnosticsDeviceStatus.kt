package com.privario.nucleussmart.features.diagnostics.services

import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the current Device Status for diagnostics. Suitable for JSON serialization.
 */
data class DiagnosticsDeviceStatus(
    @SerializedName("alarms")
    val alarms: List<String>?,
    @SerializedName("battery")
    val battery: BatteryStatusVal.Enum?,
    @SerializedName("audio_inputs")
    val audioInputs: List<AudioInputVal>?,
    @SerializedName("spatial_nr_enabled")
    val spatialNrEnabled: SpatialNrEnabledVal.Enum?,
    @SerializedName("spatial_nr_active")
    val spatialNrActive: SpatialNrActiveVal.Enum?
)
