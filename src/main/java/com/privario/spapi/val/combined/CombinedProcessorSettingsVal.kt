/*
 * Wraps processor settings read as either version 1 or version 2, so callers can read and write
 * one set of properties and convert to whichever version they need. Instances come from the nested
 * factory, which picks the version 1 or version 2 parser and stores the result in the matching
 * slot of CombinedClassValue. Versions 3 and 4 reuse the version 2 type and parser. The version
 * field is fixed at construction, and toV1/toV2 either return the stored value or copy the
 * combined properties into a new one.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedClassFactory
import com.privario.spapi.CombinedClassPropertyDelegate
import com.privario.spapi.CombinedClassValue
import com.privario.spapi.`val`.AccessoryMixingRatioVal
import com.privario.spapi.`val`.AutoOffVal
import com.privario.spapi.`val`.BluetoothDeviceNameVal
import com.privario.spapi.`val`.ClinicallyAllowedFeaturesVal
import com.privario.spapi.`val`.LoudnessPriorityVal
import com.privario.spapi.`val`.MasterVolumeLimitVal
import com.privario.spapi.`val`.MfiPairingIdElementValArray
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorSettingsUuidVal
import com.privario.spapi.`val`.ProcessorSettingsVersion1ClazzVal
import com.privario.spapi.`val`.ProcessorSettingsVersion2ClazzVal
import com.privario.spapi.`val`.ProcessorTapControlVal
import com.privario.spapi.`val`.SubstantiallyDifferentVal
import com.privario.spapi.`val`.TelecoilMixingRatioVal

import java.io.ByteArrayInputStream

@Suppress("RemoveExplicitSuperTypeList")
class CombinedProcessorSettingsVal(v1: ProcessorSettingsVersion1ClazzVal? = null,
                                   v2: ProcessorSettingsVersion2ClazzVal? = null)
    : CombinedClassValue<ProcessorSettingsVersion1ClazzVal,
        ProcessorSettingsVersion2ClazzVal, ProcessorSettingsVersion2ClazzVal, ProcessorSettingsVersion2ClazzVal>(v1, v2, null, null)
{
    companion object {
        /**
         * Builds a new factory on each call and hands it the stream; the factory's vNFromByteArray
         * overrides below produce the instance.
         */
        @Suppress("unused")
        fun fromByteArray(inputStream: ByteArrayInputStream) : CombinedProcessorSettingsVal = CombinedProcessorSettingsFactory().fromByteArray(inputStream)
    }

    /**
     * Computed once at construction, and a stored version 1 value wins, so passing both v1 and v2
     * gives 1. Passing neither, as the default arguments do, throws RuntimeException, so
     * CombinedProcessorSettingsVal() with no arguments cannot be created.
     */
    override val version: Int = when {
        v1Val != null -> 1
        v2Val != null || v3Val != null -> 2
        else -> throw RuntimeException("Invalid combined value")
    }

    /**
     * Returns the stored version 1 value itself when present, without copying. Otherwise it builds
     * a new one from the combined properties, which are read through
     * CombinedClassPropertyDelegate. processorTapControl is not part of this copy.
     */
    override fun toV1() = v1Val ?: ProcessorSettingsVersion1ClazzVal().also {
        it.uniqueIdentifier = this.uniqueIdentifier
        it.bluetoothDeviceName = this.bluetoothDeviceName
        it.autoOff = this.autoOff
        it.clinicallyAllowedFeatures = this.clinicallyAllowedFeatures
        it.accessoryMixingRatio = this.accessoryMixingRatio
        it.telecoilMixingRatio = this.telecoilMixingRatio
        it.processorBeeps = this.processorBeeps
        it.processorButtons = this.processorButtons
        it.processorLights = this.processorLights
        it.loudnessPriority = this.loudnessPriority
        it.masterVolumeLimit = this.masterVolumeLimit
        it.ownId = this.ownId
        it.otherId = this.otherId
        it.substantiallyDifferent = this.substantiallyDifferent
    }

    /**
     * Same pattern for version 2, but here processorTapControl is copied too, so a value read as
     * version 1 passes on whatever its delegate yields for that property.
     */
    override fun toV2() = v2Val ?: ProcessorSettingsVersion2ClazzVal().also {
        it.uniqueIdentifier = this.uniqueIdentifier
        it.bluetoothDeviceName = this.bluetoothDeviceName
        it.autoOff = this.autoOff
        it.clinicallyAllowedFeatures = this.clinicallyAllowedFeatures
        it.accessoryMixingRatio = this.accessoryMixingRatio
        it.telecoilMixingRatio = this.telecoilMixingRatio
        it.processorBeeps = this.processorBeeps
        it.processorButtons = this.processorButtons
        it.processorLights = this.processorLights
        it.processorTapControl = this.processorTapControl
        it.loudnessPriority = this.loudnessPriority
        it.masterVolumeLimit = this.masterVolumeLimit
        it.ownId = this.ownId
        it.otherId = this.otherId
        it.substantiallyDifferent = this.substantiallyDifferent
    }

    /**
     * The version 3 and 4 slots use the version 2 type, so both conversions return the result of
     * toV2().
     */
    override fun toV3(): ProcessorSettingsVersion2ClazzVal {
        return toV2()
    }

    override fun toV4(): ProcessorSettingsVersion2ClazzVal {
        return toV2()
    }

    /**
     * Only uniqueIdentifier is declared non-null; every other combined property may be null.
     */
    var uniqueIdentifier: ProcessorSettingsUuidVal by CombinedClassPropertyDelegate()
    var bluetoothDeviceName: BluetoothDeviceNameVal? by CombinedClassPropertyDelegate()
    var autoOff: AutoOffVal? by CombinedClassPropertyDelegate()
    var clinicallyAllowedFeatures: ClinicallyAllowedFeaturesVal? by CombinedClassPropertyDelegate()
    var accessoryMixingRatio: AccessoryMixingRatioVal? by CombinedClassPropertyDelegate()
    var telecoilMixingRatio: TelecoilMixingRatioVal? by CombinedClassPropertyDelegate()
    var processorBeeps: ProcessorBeepsVal? by CombinedClassPropertyDelegate()
    var processorLights: ProcessorLightsVal? by CombinedClassPropertyDelegate()
    var processorButtons: ProcessorButtonsVal? by CombinedClassPropertyDelegate()
    /**
     * The only delegate built with an argument, an UNSUPPORTED_VALUE tap control; every other
     * property uses the no-argument delegate.
     */
    var processorTapControl: ProcessorTapControlVal? by CombinedClassPropertyDelegate(ProcessorTapControlVal(ProcessorTapControlVal.Enum.UNSUPPORTED_VALUE))
    var loudnessPriority: LoudnessPriorityVal? by CombinedClassPropertyDelegate()
    var masterVolumeLimit: MasterVolumeLimitVal? by CombinedClassPropertyDelegate()
    var ownId: MfiPairingIdElementValArray? by CombinedClassPropertyDelegate()
    var otherId: MfiPairingIdElementValArray? by CombinedClassPropertyDelegate()
    var substantiallyDifferent: SubstantiallyDifferentVal? by CombinedClassPropertyDelegate()

    @Suppress("unused")
    class CombinedProcessorSettingsFactory : CombinedClassFactory<CombinedProcessorSettingsVal>() {
        // The parsed value is passed positionally, so it lands in v1 and version resolves to 1.
        override fun v1FromByteArray(inputStream: ByteArrayInputStream): CombinedProcessorSettingsVal {
            return CombinedProcessorSettingsVal(ProcessorSettingsVersion1ClazzVal.fromByteArray(inputStream))
        }

        // The named argument puts the parsed value in v2 and leaves v1 null, so version resolves
        // to 2.
        override fun v2FromByteArray(inputStream: ByteArrayInputStream): CombinedProcessorSettingsVal {
            return CombinedProcessorSettingsVal(v2 = ProcessorSettingsVersion2ClazzVal.fromByteArray(inputStream))
        }

        // Version 3 input is parsed with the version 2 layout and stored in v2, so the resulting
        // object reports version 2, not 3; version 4 below does the same.
        override fun v3FromByteArray(inputStream: ByteArrayInputStream): CombinedProcessorSettingsVal {
           return v2FromByteArray(inputStream)
        }

        override fun v4FromByteArray(inputStream: ByteArrayInputStream): CombinedProcessorSettingsVal {
            return v2FromByteArray(inputStream)
        }

    }
}
