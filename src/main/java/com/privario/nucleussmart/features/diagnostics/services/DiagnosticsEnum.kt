package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.annotations.SerializedName

/**
 * Data class representing an APP API enum type. E.g. [com.privario.sabretooth.model.Locus]. Provides an id and a
 * corresponding description. Suitable for JSON serialization.
 */
data class DiagnosticsEnum(
    @SerializedName("id")
    val id: Short,
    @SerializedName("description")
    val description: String?
)
