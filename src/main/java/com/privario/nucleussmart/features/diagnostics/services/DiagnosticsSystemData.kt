package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the phone the app runs on, for diagnostics. Suitable for JSON
 * serialization.
 */
data class DiagnosticsSystemData(
    @SerializedName("manufacturer")
    val manufacturer: String?,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("model_name")
    val modelName: String?,
    @SerializedName("system_name")
    val systemName: String?,
    @SerializedName("system_version")
    val systemVersion: String?
)
