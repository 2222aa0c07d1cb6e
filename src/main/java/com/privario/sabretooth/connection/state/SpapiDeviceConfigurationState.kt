/*
 * Rebuilds a processor's live state from stored data and keeps that store updated. restore reads
 * the saved record for the locus and pushes each non-null field into the matching connector
 * BehaviorSubject. It then reads capabilities, configuration, firmware build and active program
 * once from the live device's adapters. subscribeToChanges registers one persist subscription per
 * stored subject, so later emissions are written back to the DAO for this side.
 */
package com.privario.sabretooth.connection.state

import com.privario.nucleussmart.device.abstraction.spapi.adapter.control.SpapiActiveProgramAdapter
import com.privario.nucleussmart.device.abstraction.spapi.adapter.spapi.core.SpapiDeviceConfigurationAdapter
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.data.ProcessorDao
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Uses the DAO and locus passed to ProcessorState, and reaches every subject through the
 * connector.
 */
class SpapiDeviceConfigurationState(
    processorDao: ProcessorDao,
    private val connector: SpapiConnector
) : ProcessorState(processorDao, connector.locus) {

    /**
     * Holds the persist subscriptions so that subscribeToChanges can drop the earlier set before
     * adding a new one.
     */
    private val disposables = CompositeDisposable()

    /**
     * A null value is skipped, so the subject keeps whatever it last held. For example, a record
     * with bass null leaves the bass subject silent and unchanged.
     */
    private fun <T: Any> restoreTo(value: T?, subject: BehaviorSubject<T>) {
        value?.let { subject.onNext(it) }
    }

    /**
     * Completes only after both stages have run: the stored-record push, then the device-adapter
     * reads. The whole chain is subscribed on the IO scheduler.
     */
    override fun restore(): Completable {
        return processorDao
            .readDataFor(locus)
            .flatMapCompletable {
                // Here `it` is the stored record, and the bare names on the right are the
                // connector's subjects. Beeps, lights and tap control are wrapped, so their
                // BehaviorSubject is reached through `.subject`.
                with(connector) {
                    restoreTo(it.classifier, classifier)
                    restoreTo(it.statusAlarms, alarm)
                    restoreTo(it.acknowledgeableAlarms, acknowledgeableAlarms)
                    restoreTo(it.sensitivity, sensitivity)
                    restoreTo(it.bass, bass)
                    restoreTo(it.treble, treble)
                    restoreTo(it.masterVolume, masterVolume)
                    restoreTo(it.currentAudioInputState, audioInputState)
                    restoreTo(it.audioInputType, currentAudioInputType)
                    restoreTo(it.audioInputs, audioInputs)
                    restoreTo(it.secondStreamGain, secondStreamGain)
                    restoreTo(it.processorBeep, processorBeeps.subject)
                    restoreTo(it.processorLight, processorLights.subject)
                    restoreTo(it.spatialNrEnabled, spatialNrEnabled)
                    restoreTo(it.deviceNumber, deviceNumber)
                    restoreTo(it.firmwareVersion, firmwareVersion)
                    restoreTo(it.batteryHealthStatus, batteryHealth)
                    restoreTo(it.processorTapControl, processorTapControl.subject)
                }

                // Runs the device lookup in a coroutine on a dispatcher built from the RxJava IO
                // scheduler. The Completable returned to flatMapCompletable finishes when this
                // block ends.
                rxCompletable(Schedulers.io().asCoroutineDispatcher()) {
                    val device = connector.getSoundProcessorDevice()
                    val spapiDeviceConfigurationAdapter = device.getAdapter(SpapiDeviceConfigurationAdapter::class)
                    // Without a configuration adapter, capabilities, configuration and firmware
                    // build are not pushed at all. Each StateFlow is read once through `.value`,
                    // so later changes are not followed here.
                    spapiDeviceConfigurationAdapter?.let {
                        restoreTo(
                            ProcessorCapabilities(
                                it.deviceCapabilitiesStateFlow.value
                            ), connector.processorCapabilities
                        )
                        restoreTo(
                            it.deviceConfigurationStateFlow.value, connector.deviceConfiguration
                        )
                        restoreTo(
                            it.firmwareBuildStateFlow.value, connector.firmwareBuild
                        )
                    }
                    // Any missing link in this chain (no adapter, no state, no active program)
                    // gives null, and restoreTo then leaves connector.activeProgram untouched.
                    val activeProgram = device.getAdapter(SpapiActiveProgramAdapter::class)?.state?.value?.activeProgram
                    restoreTo(activeProgram?.get(), connector.activeProgram)

                }
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * The values filled from the device in restore (capabilities, configuration, firmware build,
     * active program) have no persist subscription here. Only the subjects filled from the stored
     * record are written back.
     */
    override fun subscribeToChanges() {
        with(disposables) {
            // Disposes the earlier subscriptions, so calling this again does not add a second
            // writer per subject.
            clear()
            // Each entry pairs one connector subject with the DAO setter for the same field, keyed
            // by side.
            addAll(
                persist(connector.classifier) { dao, value -> dao.setClassifier(side, value) }.subscribe(),
                persist(connector.alarm) { dao, value -> dao.setStatusAlarms(side, value) }.subscribe(),
                persist(connector.acknowledgeableAlarms) { dao, value -> dao.setAcknowledgeableAlarms(side, value) }.subscribe(),
                persist(connector.sensitivity) { dao, value -> dao.setSensitivity(side, value) }.subscribe(),
                persist(connector.bass) { dao, value -> dao.setBass(side, value) }.subscribe(),
                persist(connector.treble) { dao, value -> dao.setTreble(side, value) }.subscribe(),
                persist(connector.masterVolume) { dao, value -> dao.setMasterVolume(side, value) }.subscribe(),
                persist(connector.audioInputState) { dao, value -> dao.setAudioInputState(side, value) }.subscribe(),
                persist(connector.currentAudioInputType) { dao, value -> dao.setCurrentAudioInputType(side, value) }.subscribe(),
                persist(connector.audioInputs) { dao, value -> dao.setAudioInputs(side, value) }.subscribe(),
                persist(connector.secondStreamGain) { dao, value -> dao.setSecondStreamGain(side, value) }.subscribe(),
                persist(connector.processorBeeps.subject) { dao, value -> dao.setProcessorBeep(side, value) }.subscribe(),
                persist(connector.processorLights.subject) { dao, value -> dao.setProcessorLight(side, value) }.subscribe(),
                persist(connector.spatialNrEnabled) { dao, value -> dao.setSpatialNrEnabled(side, value) }.subscribe(),
                persist(connector.deviceNumber) { dao, value -> dao.setDeviceNumber(side, value) }.subscribe(),
                persist(connector.firmwareVersion) { dao, value -> dao.setFirmwareVersion(side, value) }.subscribe(),
                persist(connector.batteryHealth) { dao, value -> dao.setBatteryHealthStatus(side, value) }.subscribe(),
                persist(connector.processorTapControl.subject) { dao, value -> dao.setProcessorTapControl(side, value) }.subscribe()
            )
        }
    }

}
