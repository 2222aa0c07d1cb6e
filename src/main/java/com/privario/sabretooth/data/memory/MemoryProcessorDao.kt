/*
 * Keeps the state of two processors in memory and serves it through the ProcessorDao contract,
 * with no storage behind it. Two ProcessorDocument objects, one built for Side.LEFT and one for
 * Side.RIGHT, live in a BiPair and are picked by Locus. Side arguments are turned into a Locus
 * with toLocus before each lookup. Every getter except getHasBeenVerified and readDeviceStates
 * wraps a field read in Maybe.fromCallable, and every setter wraps a field assignment in
 * Completable.fromAction. So nothing is read or written until the returned source is subscribed,
 * and the state lasts only as long as this instance.
 */
package com.privario.sabretooth.data.memory

import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.nucleussmart.device.abstraction.spapi.model.SpapiDeviceState
import com.privario.nucleussmart.shared.domain.location.DomainLocation
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.sabretooth.model.toLocus
import com.privario.sabretooth.model.toSide
import com.privario.sabretooth.service.base.location.Location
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

/**
 * Both slots are filled when the object is built, so a read for a side that was never written
 * finds a document and sees its constructor defaults rather than failing on a missing entry.
 */
class MemoryProcessorDao : ProcessorDao {

    /**
     * The setters assign fields on whatever document data[locus] returns. Only clearAll puts a new
     * document into a slot.
     */
    private val data = BiPair<ProcessorDocument>(ProcessorDocument(Side.LEFT), ProcessorDocument(Side.RIGHT))

    /**
     * Replaces the whole document for one Locus with a new ProcessorDocument built from
     * locus.toSide(), so every field of that side goes back to its constructor default. The other
     * side is left untouched. The swap happens when the Completable is subscribed, not when this
     * method is called.
     */
    override fun clearAll(locus: Locus): Completable {
        return Completable.fromAction {
            data.set(locus, ProcessorDocument(locus.toSide()))
        }
    }

    // region GET

    override fun getAudioInputs(side: Side): Maybe<List<AudioInputVal>> {
        // Maybe.fromCallable completes empty when the callable returns null. A field that was
        // never set or was set to null therefore gives an empty Maybe, not an error; the same
        // holds for every getter built this way. The read runs again on each subscription, so
        // resubscribing sees later writes.
        return Maybe.fromCallable { data[side.toLocus()].audioInputs }
    }

    override fun getCurrentAudioInputType(side: Side): Maybe<AudioInputTypeVal.Enum> {
        return Maybe.fromCallable { data[side.toLocus()].audioInputType }
    }

    override fun getSensitivity(side: Side): Maybe<SensitivityVal> {
        return Maybe.fromCallable { data[side.toLocus()].sensitivity }
    }

    override fun getVolume(side: Side): Maybe<VolumeVal> {
        return Maybe.fromCallable { data[side.toLocus()].volume }
    }

    override fun getMasterVolume(side: Side): Maybe<MasterVolumeVal> {
        return Maybe.fromCallable { data[side.toLocus()].masterVolume }
    }

    override fun getTreble(side: Side): Maybe<TrebleVal> {
        return Maybe.fromCallable { data[side.toLocus()].treble }
    }

    override fun getBass(side: Side): Maybe<BassVal> {
        return Maybe.fromCallable { data[side.toLocus()].bass }
    }

    override fun getProcessorCapabilities(side: Side): Maybe<ProcessorCapabilities> {
        return Maybe.fromCallable { data[side.toLocus()].processorCapabilities }
    }

    override fun getStatusAlarms(side: Side): Maybe<StatusAlarm2Val> {
        return Maybe.fromCallable { data[side.toLocus()].statusAlarms }
    }

    override fun getAcknowledgeableAlarms(side: Side): Maybe<AcknowledgeableAlarmsVal> {
        return Maybe.fromCallable { data[side.toLocus()].acknowledgeableAlarms }
    }

    override fun getFirmwareErrorCounters(side: Side): Maybe<List<FirmwareErrorCounter>> {
        return Maybe.fromCallable { data[side.toLocus()].firmwareErrorCounters }
    }

    /**
     * Suspends instead of returning a reactive source and hands back what BiPair.toList yields for
     * the two documents at the moment it runs. The documents are returned here as SpapiDeviceState
     * values.
     */
    override suspend fun readDeviceStates(): List<SpapiDeviceState> {
        return data.toList()
    }

    /**
     * Takes a Locus directly, unlike most getters, which take a Side and convert it. It returns
     * the whole document rather than one field and reads it lazily at subscription.
     */
    override fun readDataFor(locus: Locus): Maybe<ProcessorDocument> {
        return Maybe.fromCallable {
            data[locus]
        }
    }

    override fun getDeviceConfiguration(side: Side): Maybe<DeviceConfigurationContainer> {
        return Maybe.fromCallable { data[side.toLocus()].deviceConfiguration }
    }

    override fun getFirmwareBuild(side: Side): Maybe<CoreFirmwareBuildVal> {
        return Maybe.fromCallable { data[side.toLocus()].firmwareBuild }
    }

    override fun getDeviceNumber(side: Side): Maybe<DeviceNumberVal> {
        return Maybe.fromCallable { data[side.toLocus()].deviceNumber }
    }

    override fun getFirmwareVersion(side: Side): Maybe<FirmwareVersionVal> {
        return Maybe.fromCallable { data[side.toLocus()].firmwareVersion }
    }

    override fun getClassifier(side: Side): Maybe<StatusClassifierVal.Enum> {
        return Maybe.fromCallable { data[side.toLocus()].classifier }
    }

    override fun getAudioInputState(side: Side): Maybe<StatusCurrentAudioInputActiveVal.Enum> {
        return Maybe.fromCallable { data[side.toLocus()].currentAudioInputState }
    }

    override fun getBatteryHealthStatus(side: Side): Maybe<BatteryHealthStatusVal> {
        return Maybe.fromCallable { data[side.toLocus()].batteryHealthStatus }
    }

    /**
     * Uses the same SensitivityVal type as getSensitivity but reads a separate field,
     * secondStreamGain, so the two values never overwrite each other.
     */
    override fun getSecondStreamGain(side: Side): Maybe<SensitivityVal> {
        return Maybe.fromCallable { data[side.toLocus()].secondStreamGain }
    }

    /**
     * Unlike the other getters, Single.just reads the flag when this method is called, not when
     * the Single is subscribed. A setHasBeenVerified that completes after this call is not seen by
     * a Single already returned.
     */
    override fun getHasBeenVerified(side: Side): Single<Boolean> {
        return Single.just(data[side.toLocus()].hasBeenVerified)
    }

    /**
     * Reads the stored Location and copies its timestamp, latitude, longitude and accuracy, in
     * that order, into a DomainLocation. If no location was stored, the map step never runs and
     * the Maybe completes empty. For example, a stored location with accuracy 5 comes back as a
     * DomainLocation whose accuracy argument is 5.
     */
    override fun getLastKnownLocation(locus: Locus): Maybe<DomainLocation> {
        return Maybe.fromCallable { data[locus].lastKnownLocation }
            .map { DomainLocation(it.timestamp, it.latitude, it.longitude, it.accuracy) }
    }

    override fun getActiveProgram(side: Side): Maybe<ControlActiveProgramVal.Enum> {
        return Maybe.fromCallable { data[side.toLocus()].activeProgram }
    }

    override fun getProcessorBeep(side: Side): Maybe<ProcessorBeepsVal.Enum> {
        return Maybe.fromCallable { data[side.toLocus()].processorBeep }
    }

    override fun getProcessorButton(side: Side): Maybe<ProcessorButtonsVal.Enum> {
        return Maybe.fromCallable { data[side.toLocus()].processorButton }
    }

    override fun getProcessorTapControl(side: Side): Maybe<ProcessorTapControlVal.Enum> {
        return Maybe.fromCallable { data[side.toLocus()].processorTapControl }
    }

    override fun getProcessorLight(side: Side): Maybe<ProcessorLightsVal.Enum> {
        return Maybe.fromCallable { data[side.toLocus()].processorLight }
    }

    /**
     * Completes empty after setSpatialNrEnabled was given null, because the stored value is then
     * null.
     */
    override fun getSpatialNrEnabled(side: Side): Maybe<SpatialNrEnabledVal.Enum> {
        return Maybe.fromCallable {
            data[side.toLocus()].spatialNrEnabled
        }
    }

    // endregion

    // region SET

    override fun setAudioInputs(side: Side, inputs: List<AudioInputVal>): Completable {
        // As with every setter here, the assignment runs only when the Completable is subscribed.
        // Calling the method alone changes nothing, and each subscription repeats the write.
        return Completable.fromAction { data[side.toLocus()].audioInputs = inputs }
    }

    override fun setCurrentAudioInputType(side: Side, inputType: AudioInputTypeVal.Enum): Completable {
        return Completable.fromAction { data[side.toLocus()].audioInputType = inputType }
    }

    override fun setSensitivity(side: Side, sensitivity: SensitivityVal): Completable {
        return Completable.fromAction { data[side.toLocus()].sensitivity = sensitivity }
    }

    override fun setVolume(side: Side, volume: VolumeVal): Completable {
        return Completable.fromAction { data[side.toLocus()].volume = volume }
    }

    override fun setMasterVolume(side: Side, masterVolume: MasterVolumeVal): Completable {
        return Completable.fromAction { data[side.toLocus()].masterVolume = masterVolume }
    }

    override fun setTreble(side: Side, treble: TrebleVal): Completable {
        return Completable.fromAction { data[side.toLocus()].treble = treble }
    }

    override fun setBass(side: Side, bass: BassVal): Completable {
        return Completable.fromAction { data[side.toLocus()].bass = bass }
    }

    override fun setProcessorCapabilities(side: Side, processorCapabilities: ProcessorCapabilities): Completable {
        return Completable.fromAction { data[side.toLocus()].processorCapabilities = processorCapabilities }
    }

    override fun setStatusAlarms(side: Side, alarms: StatusAlarm2Val): Completable {
        return Completable.fromAction { data[side.toLocus()].statusAlarms = alarms }
    }

    override fun setAcknowledgeableAlarms(side: Side, alarms: AcknowledgeableAlarmsVal): Completable {
        return Completable.fromAction { data[side.toLocus()].acknowledgeableAlarms = alarms }
    }

    override fun setFirmwareErrorCounters(side: Side, firmwareErrorCounters: List<FirmwareErrorCounter>): Completable {
        return Completable.fromAction { data[side.toLocus()].firmwareErrorCounters = firmwareErrorCounters }
    }

    override fun setDeviceConfiguration(side: Side, config: DeviceConfigurationContainer): Completable {
        return Completable.fromAction { data[side.toLocus()].deviceConfiguration = config }
    }

    /**
     * Sets the stored configuration to null, so later getDeviceConfiguration calls complete empty
     * instead of emitting the old container. Only setDeviceConfiguration or clearAll changes the
     * field again.
     */
    override fun removeDeviceConfiguration(side: Side): Completable {
        return Completable.fromAction { data[side.toLocus()].deviceConfiguration = null }
    }

    override fun setFirmwareBuild(side: Side, firmwareBuild: CoreFirmwareBuildVal): Completable {
        return Completable.fromAction { data[side.toLocus()].firmwareBuild = firmwareBuild }
    }

    override fun setDeviceNumber(side: Side, deviceNumber: DeviceNumberVal): Completable {
        return Completable.fromAction { data[side.toLocus()].deviceNumber = deviceNumber }
    }

    override fun setFirmwareVersion(side: Side, firmwareVersion: FirmwareVersionVal): Completable {
        return Completable.fromAction { data[side.toLocus()].firmwareVersion = firmwareVersion }
    }

    override fun setBatteryHealthStatus(side: Side, batteryHealthStatus: BatteryHealthStatusVal): Completable {
        return Completable.fromAction { data[side.toLocus()].batteryHealthStatus = batteryHealthStatus }
    }

    override fun setClassifier(side: Side, classifier: StatusClassifierVal.Enum): Completable {
        return Completable.fromAction { data[side.toLocus()].classifier = classifier }
    }

    override fun setAudioInputState(side: Side, audioInputState: StatusCurrentAudioInputActiveVal.Enum): Completable {
        return Completable.fromAction { data[side.toLocus()].currentAudioInputState = audioInputState }
    }

    /**
     * Writes the field that getSecondStreamGain reads, kept apart from the one setSensitivity
     * writes even though both take a SensitivityVal.
     */
    override fun setSecondStreamGain(side: Side, secondStreamGain: SensitivityVal): Completable {
        return Completable.fromAction { data[side.toLocus()].secondStreamGain = secondStreamGain }
    }

    override fun setHasBeenVerified(side: Side, hasBeenVerified: Boolean): Completable {
        // Read back by getHasBeenVerified, which takes its snapshot at call time. A read must
        // therefore be started after this Completable completes to see the new flag.
        return Completable.fromAction { data[side.toLocus()].hasBeenVerified = hasBeenVerified }
    }

    /**
     * Keyed by Locus, like getLastKnownLocation, so the two pair up without a Side conversion. The
     * Location is kept in the document and turned into a DomainLocation only when read.
     */
    override fun setLastKnownLocation(locus: Locus, location: Location): Completable {
        return Completable.fromAction {
            data[locus].lastKnownLocation = location
        }
    }

    override fun setActiveProgram(side: Side, program: ControlActiveProgramVal.Enum): Completable {
        return Completable.fromAction { data[side.toLocus()].activeProgram = program }
    }

    override fun setProcessorBeep(side: Side, processorBeep: ProcessorBeepsVal.Enum): Completable {
        return Completable.fromAction { data[side.toLocus()].processorBeep = processorBeep }
    }

    override fun setProcessorButton(side: Side, processorButton: ProcessorButtonsVal.Enum): Completable {
        return Completable.fromAction { data[side.toLocus()].processorButton = processorButton }
    }

    override fun setProcessorTapControl(side: Side, processorTapControl: ProcessorTapControlVal.Enum):
        Completable {
        return Completable.fromAction { data[side.toLocus()].processorTapControl = processorTapControl }
    }

    override fun setProcessorLight(side: Side, processorLight: ProcessorLightsVal.Enum): Completable {
        return Completable.fromAction { data[side.toLocus()].processorLight = processorLight }
    }

    /**
     * The only setter that takes a nullable value. Passing null erases the setting, so
     * getSpatialNrEnabled then completes empty.
     */
    override fun setSpatialNrEnabled(side: Side, spatialNrEnabled: SpatialNrEnabledVal.Enum?): Completable {
        return Completable.fromAction {
            data[side.toLocus()].spatialNrEnabled = spatialNrEnabled
        }
    }

    // endregion
}
