package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.BluetoothDeviceNameVal
import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorSettingsUuidVal
import com.privario.spapi.`val`.ProcessorSettingsUuidValArray
import com.privario.spapi.`val`.ProcessorSettingsVersion2ClazzVal
import com.privario.spapi.`val`.combined.CombinedProcessorSettingsVal
import java.io.ByteArrayInputStream
import java.util.UUID

/**
 * The processor settings of a simulated sound processor: one settings record (version 2 layout)
 * served through the processor settings list and read operations, versions 1 and 2.
 *
 * Every setting starts at its zero value; the clinician allows volume, sensitivity, spatial noise
 * reduction, telecoil and accessories, beeps are on, lights are set for an adult, buttons are
 * unlocked.
 */
class SimulatedProcessorSettingsModel(
    spapiCore: SimulatedSpapiCore,
    bluetoothDeviceName: String = "Simulated SP"
) : BaseSimulatedModel(spapiCore) {

    var processorSettings: CombinedProcessorSettingsVal = CombinedProcessorSettingsVal(
        v2 = ProcessorSettingsVersion2ClazzVal.fromByteArray(ByteArrayInputStream(ByteArray(ZERO_SETTINGS_BYTES))).apply {
            uniqueIdentifier = ProcessorSettingsUuidVal(UUID.randomUUID())
            this.bluetoothDeviceName = BluetoothDeviceNameVal(bluetoothDeviceName)
            clinicallyAllowedFeatures = ClinicallyAllowedFeaturesVal(0L).apply {
                setVolume(true)
                setSensitivity(true)
                setSpatialNr(true)
                setTelecoil(true)
                setAutoTelecoil(true)
                setWiredAccessory(true)
                setWirelessAccessory(true)
            }
            processorBeeps = ProcessorBeepsVal(ProcessorBeepsVal.Enum.ENABLED)
            processorLights = ProcessorLightsVal(ProcessorLightsVal.Enum.ADULT)
            processorButtons = ProcessorButtonsVal(ProcessorButtonsVal.Enum.UNLOCKED)
        }
    )

    private val processorSettingsByUuid: Map<ProcessorSettingsUuidVal, CombinedProcessorSettingsVal>
        get() = mapOf(processorSettings.uniqueIdentifier to processorSettings)

    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        return when (spapiId) {
            // Version 1 and version 2 list and read pairs: both lists give the one settings UUID,
            // the reads differ only in the layout they answer with.
            0xCC12, 0xCC20 -> { _ ->
                ProcessorSettingsUuidValArray(processorSettingsByUuid.keys.toList()).asByteArray()
            }

            0xCC13 -> {
                { processorSettingsByUuid.fetchAsByteArray(1, ProcessorSettingsUuidVal.fromByteArray(it)) }
            }

            0xCC21 -> {
                { processorSettingsByUuid.fetchAsByteArray(2, ProcessorSettingsUuidVal.fromByteArray(it)) }
            }

            else -> super.findOperation(spapiId)
        }
    }

    private companion object {
        /**
         * Enough zero bytes for every field of the version 2 layout to read its zero value.
         */
        const val ZERO_SETTINGS_BYTES = 256
    }
}
