/*
 * Holds one device's diagnostic snapshot as Gson maps it from JSON, with each property bound to
 * the snake_case key in its SerializedName annotation. Address, core, status, implants and
 * recipients are declared non-null, while configuration, processor settings, programs, maps and
 * onboarded devices are nullable.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.spapi.`val`.MapVersion2ClazzVal
import com.google.gson.annotations.SerializedName

@Suppress("UNUSED")
data class DiagnosticsDevice(
        @SerializedName("address")
        val address: String,
        @SerializedName("core")
        val core: DiagnosticsDeviceCore,
        @SerializedName("status")
        val status: DiagnosticsDeviceStatus,
        @SerializedName("device_configuration")
        val deviceConfiguration: DiagnosticsDeviceConfiguration?,
        @SerializedName("implants")
        val implants: List<DiagnosticsImplant>,
        @SerializedName("recipients")
        val recipients: List<DiagnosticsRecipient>,
        @SerializedName("processor_settings")
        val processorSettings: DiagnosticsProcessorSettings?,
        @SerializedName("programs")
        val programs: List<DiagnosticsProgram>?,
        @SerializedName("maps")
        val maps: List<MapVersion2ClazzVal>?,
        @SerializedName("onboarded_devices")
        val onboardedDevices: List<DiagnosticsOnboardedDevice>?
) {

    /**
     * Compares addresses ignoring letter case, so a device stored with "AA:bb" matches a query of
     * "aa:BB" and returns true.
     */
    fun matchesAddress(address: String): Boolean {
        return this.address.equals(address, true)
    }
}
