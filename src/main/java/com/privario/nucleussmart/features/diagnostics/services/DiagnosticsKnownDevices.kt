package com.privario.nucleussmart.features.diagnostics.services

import com.privario.sabretooth.model.Laterality
import com.google.gson.annotations.SerializedName

/**
 * Data class representing the Known Devices for diagnostics. Left and right will only be populated if
 * devices are known.
 */
data class DiagnosticsKnownDevices(
    @SerializedName("laterality")
    val laterality: Laterality?,
    @SerializedName("left")
    val left: DiagnosticsDevice?,
    @SerializedName("right")
    val right: DiagnosticsDevice?
) {
    /**
     * Returns `true` if this [DiagnosticsKnownDevices] includes a [DiagnosticsDevice] with the given [address],
     * otherwise returns `false`.
     */
    fun includes(address: String): Boolean {
        // A missing side gives null, which `== true` treats as no match, so a record with neither
        // side known returns false for every address.
        return left?.matchesAddress(address) == true || right?.matchesAddress(address) == true
    }
}
