/*
 * Groups four nullable UUIDs for a device configuration, processor settings, recipient and
 * implant, each read from the JSON key in its SerializedName annotation.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.google.gson.annotations.SerializedName
import java.util.UUID

@Suppress("UNUSED")
data class DiagnosticsDeviceConfiguration(
        @SerializedName("device_configuration_uuid")
        val deviceConfigurationUuid: UUID?,

        @SerializedName("processor_settings_uuid")
        val processorSettingsUuid: UUID?,

        @SerializedName("recipient_uuid")
        val recipientUuid: UUID?,

        @SerializedName("implant_uuid")
        val implantUuid: UUID?
)
