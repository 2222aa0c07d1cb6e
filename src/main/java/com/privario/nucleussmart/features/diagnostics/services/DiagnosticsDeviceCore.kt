/*
 * Carries a device's number, firmware version and firmware build as typed values from the spapi
 * val package, each nullable and bound by Gson to its snake_case JSON key.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.google.gson.annotations.SerializedName

@Suppress("UNUSED")
data class DiagnosticsDeviceCore(
        @SerializedName("device_number")
        val deviceNumber: DeviceNumberVal?,

        @SerializedName("firmware_version")
        val firmwareVersion: FirmwareVersionVal?,

        @SerializedName("firmware_build")
        val firmwareBuild: CoreFirmwareBuildVal?
)
