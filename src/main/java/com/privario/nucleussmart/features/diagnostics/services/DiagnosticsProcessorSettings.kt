/*
 * Holds a snapshot of a processor's settings for diagnostics, with each Kotlin property bound by
 * @SerializedName to a snake_case JSON key, so Gson reads and writes the JSON names rather than
 * the property names. Most settings are wrapped value types or their nested Enum types, and the
 * two pairing-ID properties are lists of MfiPairingIdElementVal.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.spapi.`val`.BluetoothDeviceNameVal
import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal
import com.privario.spapi.`val`.MasterVolumeLimitVal
import com.privario.spapi.`val`.MfiPairingIdElementVal
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorSettingsUuidVal
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a snapshot can leave any setting out; when Gson reads JSON that
 * lacks a key, that property stays null. autoOff and loudnessPriority are plain Short numbers, and
 * the other settings use the typed values.
 */
data class DiagnosticsProcessorSettings(
        @SerializedName("unique_identifier")
        val uniqueIdentifier: ProcessorSettingsUuidVal?,

        @SerializedName("bluetooth_device_name")
        val bluetoothDeviceName: BluetoothDeviceNameVal?,

        @SerializedName("auto_off")
        val autoOff: Short?,

        @SerializedName("clinically_allowed_features")
        val clinicallyAllowedFeatures: ClinicallyAllowedFeaturesVal?,

        @SerializedName("processor_beeps")
        val processorBeeps: ProcessorBeepsVal.Enum?,

        @SerializedName("processor_buttons")
        val processorButtons: ProcessorButtonsVal.Enum?,

        @SerializedName("processor_lights")
        val processorLights: ProcessorLightsVal.Enum?,

        @SerializedName("loudness_priority")
        val loudnessPriority: Short?,

        @SerializedName("master_volume_limit")
        val masterVolumeLimit: MasterVolumeLimitVal.Enum?,

        @SerializedName("own_id")
        val ownId: List<MfiPairingIdElementVal>?,

        @SerializedName("other_id")
        val otherId: List<MfiPairingIdElementVal>?
)
