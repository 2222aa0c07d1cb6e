/*
 * Holds the stored state of one processor side as a mutable document that can be persisted. It
 * takes its device-state properties from SpapiDeviceState and its persistence behaviour from
 * PersistDocument. Its conversion to persisted properties is delegated to toPersist.
 */
package com.privario.sabretooth.model.persist

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.device.abstraction.spapi.model.SpapiDeviceState
import com.privario.sabretooth.model.toLocus
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.util.persist.PersistDocument
import com.privario.sabretooth.util.persist.PersistProperties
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
 * The side is immutable and passes through toLocus() into the PersistDocument constructor, so the
 * locus this document belongs to is fixed at construction. Every other property is a var that
 * defaults to null, except hasBeenVerified, which defaults to true. As a result, a document built
 * from a side alone counts as verified but carries no device values. lastKnownLocation is the only
 * constructor property that does not override a supertype member.
 */
class ProcessorDocument(
    override val side: Side,
    override var firmwareBuild: CoreFirmwareBuildVal? = null,
    override var deviceNumber: DeviceNumberVal? = null,
    override var firmwareVersion: FirmwareVersionVal? = null,
    override var deviceConfiguration: DeviceConfigurationContainer? = null,
    override var classifier: StatusClassifierVal.Enum? = null,
    override var activeProgram: ControlActiveProgramVal.Enum? = null,
    override var volume: VolumeVal? = null,
    override var sensitivity: SensitivityVal? = null,
    override var bass: BassVal? = null,
    override var treble: TrebleVal? = null,
    override var masterVolume: MasterVolumeVal? = null,
    override var statusAlarms: StatusAlarm2Val? = null,
    override var acknowledgeableAlarms: AcknowledgeableAlarmsVal? = null,
    override var audioInputType: AudioInputTypeVal.Enum? = null,
    override var audioInputs: List<AudioInputVal>? = null,
    override var currentAudioInputState: StatusCurrentAudioInputActiveVal.Enum? = null,
    override var secondStreamGain: SensitivityVal? = null,
    var lastKnownLocation: Location? = null,
    override var hasBeenVerified: Boolean = true,
    override var processorCapabilities: ProcessorCapabilities? = null,
    override var processorButton: ProcessorButtonsVal.Enum? = null,
    override var processorBeep: ProcessorBeepsVal.Enum? = null,
    override var processorLight: ProcessorLightsVal.Enum? = null,
    override var spatialNrEnabled: SpatialNrEnabledVal.Enum? = null,
    override var batteryHealthStatus: BatteryHealthStatusVal? = null,
    override var processorTapControl: ProcessorTapControlVal.Enum? = null,
    override var firmwareErrorCounters: List<FirmwareErrorCounter>? = null
) : PersistDocument(side.toLocus()), SpapiDeviceState {

    // Callers may pass null when they have no existing properties. The value is handed unchanged
    // to toPersist, whose result is returned as the non-null PersistProperties this override must
    // provide.
    override fun convertToPersist(properties: PersistProperties?): PersistProperties {
        return toPersist(properties)
    }
}
