/*
 * Defines a mutable set of values for one device side, which callers read and overwrite through
 * plain properties. Every property except side and hasBeenVerified is nullable, so readers must
 * handle a value that was never set. The interface does no checking between properties and
 * requires no order for setting them.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.spapi.`val`.AcknowledgeableAlarmsVal
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.BassVal
import com.privario.spapi.`val`.BatteryHealthStatusVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.ProcessorTapControlVal
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.StatusClassifierVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import com.privario.spapi.`val`.TrebleVal
import com.privario.spapi.`val`.VolumeVal

/**
 * A collection of the vals held for a device.
 */
interface SpapiDeviceState {
    /**
     * The only read-only member: this interface exposes no setter, so a state object's side stays
     * whatever its implementation supplies.
     */
    val side: Side
    /**
     * Some properties, such as this one, store the Enum nested in a val type; others store the
     * whole val object. Audio inputs and firmware error counters are lists. secondStreamGain
     * reuses SensitivityVal. hasBeenVerified is a non-null Boolean, so every implementation must
     * give it a starting value.
     */
    var activeProgram: ControlActiveProgramVal.Enum?
    var masterVolume: MasterVolumeVal?
    var sensitivity: SensitivityVal?
    var treble: TrebleVal?
    var bass: BassVal?
    var spatialNrEnabled: SpatialNrEnabledVal.Enum?
    var classifier: StatusClassifierVal.Enum?
    var volume: VolumeVal?
    var processorCapabilities: ProcessorCapabilities?
    var deviceConfiguration: DeviceConfigurationContainer?
    var batteryHealthStatus: BatteryHealthStatusVal?
    var audioInputType: AudioInputTypeVal.Enum?
    var audioInputs: List<AudioInputVal>?
    var currentAudioInputState: StatusCurrentAudioInputActiveVal.Enum?
    var processorButton: ProcessorButtonsVal.Enum?
    var processorTapControl: ProcessorTapControlVal.Enum?
    var processorBeep: ProcessorBeepsVal.Enum?
    var processorLight: ProcessorLightsVal.Enum?
    var firmwareBuild: CoreFirmwareBuildVal?
    var firmwareVersion: FirmwareVersionVal?
    var firmwareErrorCounters: List<FirmwareErrorCounter>?
    var deviceNumber: DeviceNumberVal?
    var statusAlarms: StatusAlarm2Val?
    var acknowledgeableAlarms: AcknowledgeableAlarmsVal?
    var secondStreamGain: SensitivityVal?
    var hasBeenVerified: Boolean
}
