/*
 * Defines storage for processor state kept separately for each Side, using both coroutines and
 * RxJava. Per-property getters return a Maybe, so callers must handle completion with no value as
 * well as one emitted value. Setters return a Completable, which reports only success or an error.
 * readDeviceStates is the one bulk read and the only suspend function here.
 */
package com.privario.nucleussmart.device.abstraction.spapi.data

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.device.abstraction.spapi.model.SpapiDeviceState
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

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface SpapiDeviceStateDao {
    /**
     * Suspends instead of returning an Rx type, so it can only be called from a coroutine or
     * another suspend function. It takes no Side and returns its states as one List.
     */
    suspend fun readDeviceStates(): List<SpapiDeviceState>

    /**
     * Unlike the other getters this returns a Single, so it must emit a Boolean or fail and cannot
     * complete empty.
     */
    fun getHasBeenVerified(side: Side): Single<Boolean>
    fun setHasBeenVerified(side: Side, hasBeenVerified: Boolean): Completable

    fun getFirmwareVersion(side: Side): Maybe<FirmwareVersionVal>
    fun setFirmwareVersion(side: Side, firmwareVersion: FirmwareVersionVal): Completable

    fun getFirmwareBuild(side: Side): Maybe<CoreFirmwareBuildVal>
    fun setFirmwareBuild(side: Side, firmwareBuild: CoreFirmwareBuildVal): Completable

    fun getDeviceNumber(side: Side): Maybe<DeviceNumberVal>
    fun setDeviceNumber(side: Side, deviceNumber: DeviceNumberVal): Completable

    fun getStatusAlarms(side: Side): Maybe<StatusAlarm2Val>
    fun setStatusAlarms(side: Side, alarms: StatusAlarm2Val): Completable

    fun getAcknowledgeableAlarms(side: Side): Maybe<AcknowledgeableAlarmsVal>
    fun setAcknowledgeableAlarms(side: Side, alarms: AcknowledgeableAlarmsVal): Completable

    /**
     * Wrapped in a Maybe, so having no stored counters (completion with no value) is distinct from
     * an emitted empty list.
     */
    fun getFirmwareErrorCounters(side: Side): Maybe<List<FirmwareErrorCounter>>
    fun setFirmwareErrorCounters(side: Side, firmwareErrorCounters: List<FirmwareErrorCounter>): Completable

    /**
     * The only removal method in this interface; other properties can be overwritten through their
     * setters but have no delete call here.
     */
    fun removeDeviceConfiguration(side: Side): Completable
    fun setDeviceConfiguration(side: Side, config: DeviceConfigurationContainer): Completable
    fun getDeviceConfiguration(side: Side): Maybe<DeviceConfigurationContainer>

    fun setProcessorCapabilities(side: Side, processorCapabilities: ProcessorCapabilities): Completable
    fun getProcessorCapabilities(side: Side): Maybe<ProcessorCapabilities>

    /**
     * The classifier is passed as the enum member of StatusClassifierVal rather than the Val
     * itself, as are the other Enum-typed properties below.
     */
    fun setClassifier(side: Side, classifier: StatusClassifierVal.Enum): Completable
    fun getClassifier(side: Side): Maybe<StatusClassifierVal.Enum>

    fun getAudioInputs(side: Side): Maybe<List<AudioInputVal>>
    fun setAudioInputs(side: Side, inputs: List<AudioInputVal>): Completable

    fun getCurrentAudioInputType(side: Side): Maybe<AudioInputTypeVal.Enum>
    fun setCurrentAudioInputType(side: Side, inputType: AudioInputTypeVal.Enum): Completable

    fun getAudioInputState(side: Side): Maybe<StatusCurrentAudioInputActiveVal.Enum>
    fun setAudioInputState(side: Side, audioInputState: StatusCurrentAudioInputActiveVal.Enum): Completable

    fun getVolume(side: Side): Maybe<VolumeVal>
    fun setVolume(side: Side, volume: VolumeVal): Completable

    fun getSensitivity(side: Side): Maybe<SensitivityVal>
    fun setSensitivity(side: Side, sensitivity: SensitivityVal): Completable

    fun getMasterVolume(side: Side): Maybe<MasterVolumeVal>
    fun setMasterVolume(side: Side, masterVolume: MasterVolumeVal): Completable

    fun getSpatialNrEnabled(side: Side): Maybe<SpatialNrEnabledVal.Enum>
    /**
     * The only setter that accepts null, while getSpatialNrEnabled emits a non-null value whenever
     * it emits at all.
     */
    fun setSpatialNrEnabled(side: Side, spatialNrEnabled: SpatialNrEnabledVal.Enum?): Completable

    fun getProcessorLight(side: Side): Maybe<ProcessorLightsVal.Enum>
    fun setProcessorLight(side: Side, processorLight: ProcessorLightsVal.Enum): Completable

    fun getProcessorTapControl(side: Side): Maybe<ProcessorTapControlVal.Enum>
    fun setProcessorTapControl(side: Side, processorTapControl: ProcessorTapControlVal.Enum): Completable

    fun getProcessorBeep(side: Side): Maybe<ProcessorBeepsVal.Enum>
    fun setProcessorBeep(side: Side, processorBeep: ProcessorBeepsVal.Enum): Completable

    fun getProcessorButton(side: Side): Maybe<ProcessorButtonsVal.Enum>
    fun setProcessorButton(side: Side, processorButton: ProcessorButtonsVal.Enum): Completable

    fun getBatteryHealthStatus(side: Side): Maybe<BatteryHealthStatusVal>
    fun setBatteryHealthStatus(side: Side, batteryHealthStatus: BatteryHealthStatusVal): Completable

    fun getActiveProgram(side: Side): Maybe<ControlActiveProgramVal.Enum>
    fun setActiveProgram(side: Side, program: ControlActiveProgramVal.Enum): Completable

    fun getTreble(side: Side): Maybe<TrebleVal>
    fun setTreble(side: Side, treble: TrebleVal): Completable

    fun getBass(side: Side): Maybe<BassVal>
    fun setBass(side: Side, bass: BassVal): Completable

    /**
     * Second stream gain uses SensitivityVal as its value type, so it shares that type with
     * getSensitivity and setSensitivity even though it is a separate property.
     */
    fun getSecondStreamGain(side: Side): Maybe<SensitivityVal>
    fun setSecondStreamGain(side: Side, secondStreamGain: SensitivityVal): Completable
}
