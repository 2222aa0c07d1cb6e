/*
 * Stores per-side processor state in a Couchbase Lite collection, one ProcessorDocument per Locus,
 * and exposes it through RxJava types. Reads go through fetchDocument and wrap one field in a
 * Maybe, which completes empty when there is no document or the field is null. Writes pass a
 * lambda that runs with the document as receiver to deferredUpdate; setHasBeenVerified is the one
 * setter that calls immediateUpdate instead. Construction runs the migration callback and then
 * starts the deferred updater. Side-keyed calls convert with toLocus, while the location calls and
 * clearAll take a Locus directly.
 */
package com.privario.sabretooth.data.disk

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.device.abstraction.spapi.model.SpapiDeviceState
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.sabretooth.data.CouchbaseDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.toLocus
import com.privario.sabretooth.model.toSide
import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.sabretooth.model.persist.toProcessorDocument
import com.privario.sabretooth.service.base.location.Location
import com.privario.sabretooth.util.persist.PersistModel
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
import com.couchbase.lite.Collection
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Couchbase implementation for Processor data
 */
abstract class CouchbaseProcessorDao(
    override val collection: Collection,
    override val model: PersistModel,
    private val dispatcher: CoroutineDispatcher,
    rumMigration: (CouchbaseProcessorDao) -> Unit
) : CouchbaseDao<ProcessorDocument>(), ProcessorDao  {

    /**
     * The migration callback receives this instance and runs before startDeferredBufferedUpdater
     * is called, so whatever it does happens before the deferred updater is started.
     */
    init {
        rumMigration(this)
        startDeferredBufferedUpdater()
    }

    /** Clears all stored data for the given [locus] */
    override fun clearAll(locus: Locus): Completable = Completable.fromCallable {
        // Passes false as the flag, as removeDeviceConfiguration does, while every setter passes
        // true. Completable.fromCallable is lazy, so nothing is cleared until the returned
        // Completable is subscribed, and an exception thrown inside reaches the subscriber as an
        // error.
        deferredUpdate(locus, false) { resetToFresh() }
    }

    /**
     * Sets every value back to that of a fresh document of the same side.
     */
    private fun ProcessorDocument.resetToFresh() {
        // A fresh document for the same side supplies the default of each field, and side itself
        // is left untouched. A field added to ProcessorDocument must also be copied here, or
        // clearAll will keep its old value.
        val fresh = ProcessorDocument(side)
        firmwareBuild = fresh.firmwareBuild
        deviceNumber = fresh.deviceNumber
        firmwareVersion = fresh.firmwareVersion
        deviceConfiguration = fresh.deviceConfiguration
        classifier = fresh.classifier
        activeProgram = fresh.activeProgram
        volume = fresh.volume
        sensitivity = fresh.sensitivity
        bass = fresh.bass
        treble = fresh.treble
        masterVolume = fresh.masterVolume
        statusAlarms = fresh.statusAlarms
        acknowledgeableAlarms = fresh.acknowledgeableAlarms
        audioInputType = fresh.audioInputType
        audioInputs = fresh.audioInputs
        currentAudioInputState = fresh.currentAudioInputState
        secondStreamGain = fresh.secondStreamGain
        lastKnownLocation = fresh.lastKnownLocation
        hasBeenVerified = fresh.hasBeenVerified
        processorCapabilities = fresh.processorCapabilities
        processorButton = fresh.processorButton
        processorBeep = fresh.processorBeep
        processorLight = fresh.processorLight
        spatialNrEnabled = fresh.spatialNrEnabled
        batteryHealthStatus = fresh.batteryHealthStatus
        processorTapControl = fresh.processorTapControl
        firmwareErrorCounters = fresh.firmwareErrorCounters
    }

    /**
     * Each Maybe getter looks up the document for the side's locus and reads one field. A missing
     * document or a null field makes the callable return null, and the Maybe then completes
     * without a value instead of signalling an error.
     */
    override fun getAcknowledgeableAlarms(side: Side): Maybe<AcknowledgeableAlarmsVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.acknowledgeableAlarms }

    override fun getActiveProgram(side: Side): Maybe<ControlActiveProgramVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.activeProgram }

    override fun getAudioInputState(side: Side): Maybe<StatusCurrentAudioInputActiveVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.currentAudioInputState }

    override fun getAudioInputs(side: Side): Maybe<List<AudioInputVal>> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.audioInputs }

    override fun getBass(side: Side): Maybe<BassVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.bass }

    override fun getBatteryHealthStatus(side: Side): Maybe<BatteryHealthStatusVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.batteryHealthStatus }

    override fun getClassifier(side: Side): Maybe<StatusClassifierVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.classifier }

    override fun getCurrentAudioInputType(side: Side): Maybe<AudioInputTypeVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.audioInputType }

    override fun getDeviceConfiguration(side: Side): Maybe<DeviceConfigurationContainer> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.deviceConfiguration }

    override fun getDeviceNumber(side: Side): Maybe<DeviceNumberVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.deviceNumber }

    override fun getFirmwareBuild(side: Side): Maybe<CoreFirmwareBuildVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.firmwareBuild }

    /**
     * The stored list is emitted as a whole; an empty list is still a value, so only a null field
     * or missing document gives an empty Maybe.
     */
    override fun getFirmwareErrorCounters(side: Side): Maybe<List<FirmwareErrorCounter>> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.firmwareErrorCounters }

    override fun getFirmwareVersion(side: Side): Maybe<FirmwareVersionVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.firmwareVersion }

    /**
     * Unlike the Maybe getters, this always emits a value: a missing document or a null flag both
     * become false.
     */
    override fun getHasBeenVerified(side: Side): Single<Boolean> =
        Single.fromCallable { fetchDocument(side.toLocus())?.hasBeenVerified ?: false }

    /**
     * Keyed by Locus rather than Side. The map to DomainLocation runs only when a stored location
     * exists, so an empty Maybe stays empty and the converter never sees null.
     */
    override fun getLastKnownLocation(locus: Locus): Maybe<DomainLocation> =
        Maybe.fromCallable { fetchDocument(locus)?.lastKnownLocation }.map(LocationToDomainLocation())

    override fun getMasterVolume(side: Side): Maybe<MasterVolumeVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.masterVolume }

    override fun getProcessorBeep(side: Side): Maybe<ProcessorBeepsVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.processorBeep }

    override fun getProcessorButton(side: Side): Maybe<ProcessorButtonsVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.processorButton }

    override fun getProcessorCapabilities(side: Side): Maybe<ProcessorCapabilities> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.processorCapabilities }

    override fun getProcessorLight(side: Side): Maybe<ProcessorLightsVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.processorLight }

    override fun getProcessorTapControl(side: Side): Maybe<ProcessorTapControlVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.processorTapControl }

    /**
     * Typed as SensitivityVal like getSensitivity, but reads the separate secondStreamGain field,
     * so the two values are stored apart.
     */
    override fun getSecondStreamGain(side: Side): Maybe<SensitivityVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.secondStreamGain }

    override fun getSensitivity(side: Side): Maybe<SensitivityVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.sensitivity }

    override fun getSpatialNrEnabled(side: Side): Maybe<SpatialNrEnabledVal.Enum> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.spatialNrEnabled }

    override fun getStatusAlarms(side: Side): Maybe<StatusAlarm2Val> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.statusAlarms }

    override fun getTreble(side: Side): Maybe<TrebleVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.treble }

    override fun getVolume(side: Side): Maybe<VolumeVal> =
        Maybe.fromCallable { fetchDocument(side.toLocus())?.volume }

    /**
     * Converts the locus back to a side so the new document carries the same side as the key it
     * belongs to.
     */
    override fun newDocument(locus: Locus) = ProcessorDocument(locus.toSide())

    /** Returns data associated with the given [locus] */
    override fun readDataFor(locus: Locus): Maybe<ProcessorDocument> =
        Maybe.fromCallable { fetchDocument(locus) }

    /**
     * Runs on the injected dispatcher and checks every Side value in declaration order. Sides with
     * no stored document are dropped by mapNotNull, so the list holds anywhere from zero to
     * Side.values().size entries.
     */
    override suspend fun readDeviceStates(): List<SpapiDeviceState> = withContext(dispatcher) {
        Side.values().mapNotNull { fetchDocument(it.toLocus()) }
    }

    override fun removeDeviceConfiguration(side: Side): Completable = Completable.fromCallable {
        // Nulls only the configuration and leaves every other field as it was; a later
        // getDeviceConfiguration then completes empty.
        deferredUpdate(side.toLocus(), false) { deviceConfiguration = null }
    }

    /**
     * Every setter follows this pattern: nothing is written until the Completable is subscribed,
     * and the lambda runs with the ProcessorDocument as receiver. Inside it, this.x names the
     * document field, while the bare name resolves to the method parameter, because parameters
     * take precedence over receiver members.
     */
    override fun setAcknowledgeableAlarms(side: Side, alarms: AcknowledgeableAlarmsVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.acknowledgeableAlarms = alarms } }

    override fun setActiveProgram(side: Side, program: ControlActiveProgramVal.Enum): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.activeProgram = program } }

    override fun setAudioInputState(side: Side, audioInputState: StatusCurrentAudioInputActiveVal.Enum): Completable =
        Completable.fromCallable {
            deferredUpdate(side.toLocus(), true) { this.currentAudioInputState = audioInputState }
        }

    /**
     * The list is assigned to the document as passed in; callers that replace the inputs must send
     * the full list, since this overwrites rather than merges.
     */
    override fun setAudioInputs(side: Side, inputs: List<AudioInputVal>): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.audioInputs = inputs } }

    override fun setBass(side: Side, bass: BassVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.bass = bass } }

    override fun setBatteryHealthStatus(side: Side, batteryHealthStatus: BatteryHealthStatusVal): Completable =
        Completable.fromCallable {
            deferredUpdate(side.toLocus(), true) { this.batteryHealthStatus = batteryHealthStatus }
        }

    override fun setClassifier(side: Side, classifier: StatusClassifierVal.Enum): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.classifier = classifier } }

    override fun setCurrentAudioInputType(side: Side, inputType: AudioInputTypeVal.Enum): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.audioInputType = inputType } }

    override fun setDeviceConfiguration(side: Side, config: DeviceConfigurationContainer): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.deviceConfiguration = config } }

    override fun setDeviceNumber(side: Side, deviceNumber: DeviceNumberVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.deviceNumber = deviceNumber } }

    override fun setFirmwareBuild(side: Side, firmwareBuild: CoreFirmwareBuildVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.firmwareBuild = firmwareBuild } }

    override fun setFirmwareErrorCounters(side: Side, firmwareErrorCounters: List<FirmwareErrorCounter>): Completable =
        Completable.fromCallable {
            deferredUpdate(side.toLocus(), true) { this.firmwareErrorCounters = firmwareErrorCounters }
        }

    override fun setFirmwareVersion(side: Side, firmwareVersion: FirmwareVersionVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.firmwareVersion = firmwareVersion } }

    /**
     * The only setter that calls immediateUpdate rather than deferredUpdate. The locus, the true
     * flag and the receiver lambda are passed exactly as in the other setters.
     */
    override fun setHasBeenVerified(side: Side, hasBeenVerified: Boolean): Completable =
        Completable.fromCallable { immediateUpdate(side.toLocus(), true) { this.hasBeenVerified = hasBeenVerified } }

    /**
     * Stores the service-layer Location as given; getLastKnownLocation converts it to
     * DomainLocation only on the way out.
     */
    override fun setLastKnownLocation(locus: Locus, location: Location): Completable =
        Completable.fromCallable { deferredUpdate(locus, true) { this.lastKnownLocation = location } }

    override fun setMasterVolume(side: Side, masterVolume: MasterVolumeVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.masterVolume = masterVolume } }

    override fun setProcessorBeep(side: Side, processorBeep: ProcessorBeepsVal.Enum): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.processorBeep = processorBeep } }

    override fun setProcessorButton(side: Side, processorButton: ProcessorButtonsVal.Enum): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.processorButton = processorButton } }

    override fun setProcessorCapabilities(side: Side, processorCapabilities: ProcessorCapabilities): Completable =
        Completable.fromCallable {
            deferredUpdate(side.toLocus(), true) { this.processorCapabilities = processorCapabilities }
        }

    override fun setProcessorLight(side: Side, processorLight: ProcessorLightsVal.Enum): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.processorLight = processorLight } }

    override fun setProcessorTapControl(side: Side, processorTapControl: ProcessorTapControlVal.Enum): Completable =
        Completable.fromCallable {
            deferredUpdate(side.toLocus(), true) { this.processorTapControl = processorTapControl }
        }

    override fun setSecondStreamGain(side: Side, secondStreamGain: SensitivityVal): Completable =
        Completable.fromCallable {
            deferredUpdate(side.toLocus(), true) { this.secondStreamGain = secondStreamGain }
        }

    override fun setSensitivity(side: Side, sensitivity: SensitivityVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.sensitivity = sensitivity } }

    /**
     * Accepts a nullable value, so passing null clears the field and a later getSpatialNrEnabled
     * completes empty.
     */
    override fun setSpatialNrEnabled(side: Side, spatialNrEnabled: SpatialNrEnabledVal.Enum?): Completable =
        Completable.fromCallable {
            deferredUpdate(side.toLocus(), true) { this.spatialNrEnabled = spatialNrEnabled }
        }

    override fun setStatusAlarms(side: Side, alarms: StatusAlarm2Val): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.statusAlarms = alarms } }

    override fun setTreble(side: Side, treble: TrebleVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.treble = treble } }

    override fun setVolume(side: Side, volume: VolumeVal): Completable =
        Completable.fromCallable { deferredUpdate(side.toLocus(), true) { this.volume = volume } }

    /**
     * Counterpart of newDocument: builds the document from stored properties via
     * toProcessorDocument, instead of from a side alone.
     */
    override fun toDocument(properties: PersistProperties) =
        properties.toProcessorDocument()
}
