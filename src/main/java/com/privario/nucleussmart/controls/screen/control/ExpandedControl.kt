/*
 * Shows an adjustable set of level controls (sensitivity, bass, treble, master volume, second
 * stream gain) under a parent control, built from the sound processor connectors and, when one is
 * paired, a hearing aid. start seeds default controls and rebuilds them from the service. Later
 * connector and hearing-aid events, throttled, trigger a full rebuild, and the list for the parent
 * target goes to the view. A user change is applied locally and its buttons are locked, then
 * written to each side in turn. Buttons unlock once the write succeeds and the expected device
 * events have arrived, or after a delayed forced refresh if the write fails.
 */
package com.privario.nucleussmart.controls.screen.control

import androidx.annotation.VisibleForTesting
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaInstrumentState
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaState
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger
import com.privario.nucleussmart.controls.analytics.getDeviceTypes
import com.privario.nucleussmart.controls.model.BlockingState
import com.privario.nucleussmart.controls.model.LevelScale
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.UnifiedLevelChangeStrategy
import com.privario.nucleussmart.controls.model.canUnifyBilateralLevelValues
import com.privario.nucleussmart.controls.model.canUpdateLevelValueIndependently
import com.privario.nucleussmart.controls.model.isPriorityStreaming
import com.privario.nucleussmart.controls.model.isSecondStreamUnavailable
import com.privario.nucleussmart.controls.model.isSensitivityUnavailable
import com.privario.nucleussmart.controls.model.normaliseSoundProcessorVolumeLevelScaleValueToHearingAidVolume
import com.privario.nucleussmart.controls.model.normaliseStreamGainLevelScaleValueToHearingAidSecondStreamGain
import com.privario.nucleussmart.controls.model.setIsUpdateEnabled
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.nucleussmart.controls.util.MvbtError
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.core.model.ControlTarget.BASS
import com.privario.nucleussmart.core.model.ControlTarget.MASTER_VOLUME
import com.privario.nucleussmart.core.model.ControlTarget.SECOND_STREAM_GAIN
import com.privario.nucleussmart.core.model.ControlTarget.SENSITIVITY
import com.privario.nucleussmart.core.model.ControlTarget.TREBLE
import com.privario.sabretooth.alarms.model.StatusAlarm
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.isAshaStreaming
import com.privario.sabretooth.model.isCharging
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.util.haInstrumentStateWhenBimodal
import com.privario.sabretooth.util.hearingaid.locus
import com.privario.spapi.SpapiException
import com.privario.spapi.attr.ReadableAttribute
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.BassVal
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.IntValue
import com.privario.spapi.`val`.MasterVolumeLimitVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.StatusAlarm2Val
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import com.privario.spapi.`val`.TrebleVal
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.concatAll
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

/**
 * Groups the view contract, the error type and the presenter of the expanded control screen.
 */
object ExpandedControl {

    /**
     * Every callback is sent through ifViewAttached, inline when already on the handler's looper
     * thread and posted to it otherwise.
     */
    interface View : Screen.View<Error> {
        /**
         * Receives currentControls, which is already narrowed to the parent target and filtered to
         * available controls.
         */
        fun onControlsUpdated(controls: List<Control<LevelValue>>)

        /**
         * Fired for each laterality emission from the service, after the presenter has stored the
         * new value.
         */
        fun onLateralityChanged(laterality: Laterality)

        /**
         * Driven by combineLatest, so nothing arrives until both the alarm stream and the
         * laterality stream have emitted at least once.
         */
        fun onShowAlerts(alarms: List<StatusAlarm>, laterality: Laterality)

        /**
         * Only called from showUpdatedLevelValuesError, and only for a SpapiException whose
         * spapiError maps to an MvbtError.
         */
        fun onShowErrors(error: MvbtError)
    }

    /**
     * Sealed error type that fills the view's error parameter; write failures reach the view
     * through onShowErrors instead.
     */
    sealed class Error : Screen.Error()

    /**
     * Needs parentControlTarget set before start, because the first connector emission already
     * reads currentControls.
     */
    class Presenter @Inject constructor(
        private val analyticsLogger: ControlsAnalyticsLogger,
        private val hearingAidManager: HaManager,
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>
    ) : BasicSpapiConnectedPresenter<View>() {

        /**
         * Holds the three start subscriptions plus every remote write and forced refresh, so stop
         * also cancels writes still in flight.
         */
        private val disposables = CompositeDisposable()
        /**
         * The five level targets whose lock state is checked and released when hearing-aid events
         * arrive.
         */
        private val controlMVBTTargets = listOf(MASTER_VOLUME, SENSITIVITY, SECOND_STREAM_GAIN, BASS, TREBLE)

        /**
         * True from startUpdateRemoteLevelValuesProcess until the write succeeds or the forced
         * refresh ends. While it is true, device events for that target are counted instead of
         * unlocking buttons, and isUIUpdateEnabled returns false.
         */
        private val isUpdateValuesRequestInProgressForTarget = ConcurrentHashMap<ControlTarget, Boolean>()
        @VisibleForTesting
        internal val spapiEventsCountForTarget = ConcurrentHashMap<ControlTarget, Int>()
        /**
         * Number of sides whose value the last user change actually altered, recorded by
         * countRealChanges and compared with spapiEventsCountForTarget.
         */
        private var changesCountForTarget = ConcurrentHashMap<ControlTarget, Int>()

        /**
         * The update helpers swap in a new Control built on copied values.
         * updateBasicIsUpdateEnabledByLocus instead writes into the values of the current object.
         */
        private lateinit var sensitivityControl: Control<LevelValue>
        @VisibleForTesting
        internal lateinit var bassControl: Control<LevelValue>
        @VisibleForTesting
        internal lateinit var trebleControl: Control<LevelValue>
        @VisibleForTesting
        internal lateinit var masterVolumeControl: Control<LevelValue>
        private lateinit var secondStreamGainControl: Control<LevelValue>

        /**
         * Only VOLUME, PROGRAM and AUDIO_SOURCE are accepted; currentControls throws for any other
         * target.
         */
        lateinit var parentControlTarget: ControlTarget
        /**
         * Stored from the service emission and used for analytics device types in
         * onControlValueChanged.
         */
        internal lateinit var connectors: SpapiConnectors
        /**
         * Snapshot of the service's usable connectors, taken each time the service emits. All the
         * any/all capability checks and forced updates go through this array.
         */
        internal lateinit var usableConnectors: Array<SpapiConnector>
        /**
         * Updated from the service laterality stream and read by the unification checks in
         * shouldEnableAllButtons and isAllowedMvbtWhenStreamingForLocus.
         */
        private var laterality: Laterality = Laterality.Unilateral()

        @VisibleForTesting
        internal val currentControls: List<Control<LevelValue>> get() {
            return when (parentControlTarget) {
                ControlTarget.VOLUME -> volumeControls
                ControlTarget.PROGRAM -> programControls
                ControlTarget.AUDIO_SOURCE -> audioSourceControls
                else -> throw IllegalStateException("Illegal state of expanded type.")
            }
        }

        /**
         * Second stream gain comes first, then sensitivity; unavailable controls are dropped.
         */
        private val audioSourceControls: List<Control<LevelValue>> get() =
            listOf(secondStreamGainControl, sensitivityControl).filter { control -> control.isAvailable }

        /**
         * The PROGRAM parent shows no expanded level controls.
         */
        private val programControls: List<Control<LevelValue>> get() {
            return emptyList()
        }

        /**
         * Fixed display order: sensitivity, bass, treble, then master volume, filtered by
         * isAvailable.
         */
        private val volumeControls: List<Control<LevelValue>> get() {
            return listOf(sensitivityControl, bassControl, trebleControl, masterVolumeControl).filter { control -> control.isAvailable }
        }

        // A connector that is still synching keeps its previous levels.
        private val SpapiConnector.shouldUpdateLevels: Boolean
            get() = !syncStateValue.isSyncing

        /**
         * True if any of the five coil fault flags is set. It feeds canIncreaseMvbt and, in
         * deduplicated form, the connector change stream.
         */
        internal val StatusAlarm2Val.hasCoilIssues: Boolean
            get() = isCoilUncoupled || isCoilCableFault || isCoilTypeUnsupported || isIncorrectCoilType || isImplantIdFailed

        /**
         * The defaults must be assigned before the subscriptions, because the service emission
         * calls updateAllControls, which copies these lateinit fields.
         */
        override fun start() {
            super.start()

            // Each control starts with the same default on both sides, marked NOT_AVAILABLE until
            // a connector or the hearing aid supplies real data.
            sensitivityControl = Control(SENSITIVITY, BiPair.Nullable(DEFAULT_SENSITIVITY, DEFAULT_SENSITIVITY))
            bassControl = Control(BASS, BiPair.Nullable(DEFAULT_BASS, DEFAULT_BASS))
            trebleControl = Control(TREBLE, BiPair.Nullable(DEFAULT_TREBLE, DEFAULT_TREBLE))
            masterVolumeControl = Control(MASTER_VOLUME, BiPair.Nullable(DEFAULT_MASTER_VOLUME_FULL, DEFAULT_MASTER_VOLUME_FULL))
            secondStreamGainControl = Control(SECOND_STREAM_GAIN, BiPair.Nullable(DEFAULT_SECOND_STREAM_GAIN, DEFAULT_SECOND_STREAM_GAIN))

            // Keeps the stored laterality current and forwards each change to the view.
            disposables += service
                .flatMapObservable { service -> service.laterality }
                .observeOnMain()
                .subscribe { laterality ->
                    this.laterality = laterality
                    val action = MvpBasePresenter.ViewAction<View> { view -> view.onLateralityChanged(laterality) }
                    // Runs the action inline when already on the handler's looper thread and posts
                    // it otherwise. The same check is repeated wherever the view is notified.
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached(action)
                    } else {
                        handler.post { ifViewAttached(action) }
                    }
                }

            // The side effects inside flatMapObservable run once per service emission, before the
            // change streams are subscribed.
            disposables += service
                .flatMapObservable { service ->
                    connectors = service.connectors
                    usableConnectors = service.usableConnectors.toTypedArray()
                    // The first full rebuild happens here, so the startWith item in
                    // getConnectorsUpdates already carries connector values rather than defaults.
                    updateAllControls()
                    getConnectorsUpdates(service.connectors)
                }
                .observeOnMain()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    {
                        // The emitted list is not used; the action reads currentControls again
                        // when it runs on the main thread.
                        val action = MvpBasePresenter.ViewAction<View> { view -> view.onControlsUpdated(currentControls) }
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached(action)
                        } else {
                            handler.post { ifViewAttached(action) }
                        }
                    },
                    { }
                )

            // Alarms are paired with the latest laterality, so the view can place each alarm on
            // the right side.
            disposables += service
                .flatMapObservable { service -> Observables.combineLatest(service.statusAlarms, service.laterality) }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (alarms, laterality) ->
                    val action = MvpBasePresenter.ViewAction<View> { view -> view.onShowAlerts(alarms, laterality) }
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached(action)
                    } else {
                        handler.post { ifViewAttached(action) }
                    }
                }
        }

        override fun stop() {
            // Cancels all subscriptions and pending writes and clears the in-progress flags, so a
            // later start does not see stale write locks. Event and change counts are left in
            // place.
            disposables.clear()
            isUpdateValuesRequestInProgressForTarget.clear()
            super.stop()
        }

        /**
         * Any event from either source causes at most one rebuild per THROTTLE_INTERVAL window,
         * and the latest event in the window is kept. startWith emits the current list straight
         * away.
         */
        private fun getConnectorsUpdates(connectors: SpapiConnectors): Observable<List<Control<LevelValue>>> {
            return Observable.merge(observeHearingAidStateWhenBimodal(), observeConnectors(connectors))
                .throttleLatest(THROTTLE_INTERVAL, TimeUnit.MILLISECONDS)
                .map {
                    // The event's content is ignored; every event rebuilds all five controls from
                    // scratch.
                    updateAllControls()
                    currentControls
                }.startWith(currentControls)
        }

        /**
         * Each hearing-aid state is first counted or used to unlock buttons. It only passes on to
         * trigger a rebuild when no target is locked.
         */
        private fun observeHearingAidStateWhenBimodal(): Observable<HaInstrumentState> {
            return haInstrumentStateWhenBimodal(hearingAidManager)
                .doOnNext { instrumentState -> countEventsOrEnableAdjustButtonForHearingAids(instrumentState) }
                .filter { canAcceptValueFromHearingAid() }
                .onErrorResumeNext { _: Throwable ->
                    enableAdjustButtonsOnHearingAidError()
                    // After an error the stream emits the manager's current state once and
                    // completes; the merged connector stream keeps running.
                    Observable.just(hearingAidManager.instrumentState)
                }
        }

        /**
         * Builds the fourteen per-side signals that trigger a rebuild. Level attributes go through
         * getChangeValue so remote values that conflict with a pending local change are held back;
         * the others only pass distinct values.
         */
        internal fun createChangesObservable(connectors: SpapiConnectors, locus: Locus): List<Observable<out Any>> {
            // Every signal in the list comes from this single connector for the given side.
            val connector = connectors.get(locus)
            return listOf(
                connector.deviceConfiguration.distinctUntilChanged(),
                connector.activeProgram.distinctUntilChanged(),
                connector.processorCapabilities.distinctUntilChanged(),
                connector.currentAudioInputType.distinctUntilChanged(),
                connector.battery.distinctUntilChanged(),
                connector.syncState.distinctUntilChanged(),
                getSensitivityChange(connector),
                getBassChange(connector),
                getTrebleChange(connector),
                getMasterVolume(connector),
                connector.currentAudioInputType.distinctUntilChanged(),
                connector.audioInputState.distinctUntilChanged(),
                getSecondStreamGain(connector),
                connector.alarm.map { alarm -> alarm.hasCoilIssues }.distinctUntilChanged()
            )
        }

        /**
         * The merged stream carries no data; observers only learn that something changed on one of
         * the sides.
         */
        private fun observeConnectors(connectors: SpapiConnectors): Observable<Unit> {
            // Wraps the per-side change streams in the usability switch, so a side that stops
            // being usable stops producing rebuild events.
            fun observeChanges(locus: Locus): Observable<Unit> {
                // Each usabilityState emission drops the previous change subscriptions and
                // subscribes again while the side is usable. Every change from any source becomes Unit.
                return connectors.get(locus).usabilityState.switchMap { isUsable ->
                    if (isUsable) Observable.merge(createChangesObservable(connectors, locus)).map { } else Observable.empty()
                }
            }

            // One usability-gated chain per entry in Locus.values, merged into a single stream.
            return Observable.merge(Locus.values.map { locus -> observeChanges(locus) })
        }

        /**
         * Rebuilds one target from every usable connector with isForceUpdate set, which bypasses
         * the isUIUpdateEnabled gate. It is used after a failed write to restore the device's real
         * values.
         */
        private fun updateControlForceByControlTarget(controlTarget: ControlTarget) {
            usableConnectors.forEach { connector ->
                when (controlTarget) {
                    SENSITIVITY -> updateSensitivity(connector, true)
                    BASS -> updateBass(connector, true)
                    TREBLE -> updateTreble(connector, true)
                    MASTER_VOLUME -> updateMasterVolume(connector, true)
                    SECOND_STREAM_GAIN -> updateSecondStreamGain(connector, true)
                    else -> throw IllegalStateException("Unhandled type of control: ${controlTarget.name}.")
                }
            }
        }

        /**
         * Synchronized on the presenter, because it is called from the io thread on service
         * emission and from the throttled change stream. Connectors are applied first and the
         * hearing aid second, so the hearing aid's side ends up with the hearing-aid flags.
         */
        @Synchronized
        private fun updateAllControls() {
            usableConnectors.forEach { connector ->
                updateSensitivity(connector)
                updateBass(connector)
                updateTreble(connector)
                updateMasterVolume(connector)
                updateSecondStreamGain(connector)
            }

            // A hearing aid only counts once pairing is complete; otherwise only connector data is
            // used.
            val hearingAid = hearingAidManager.instrumentState.hearingAid
                ?.takeIf { hearingAidManager.apiState.pairingState == HaPairingState.PairingComplete }
            if (hearingAid != null) {
                // Any hearing-aid state other than Connected leaves its values unsynced.
                val isUpdatable = hearingAid.state == HaState.Connected
                val locus = hearingAid.side.locus

                // Sensitivity and second stream gain keep their existing values and only get their
                // flags patched. Bass, treble and master volume on that side are replaced by
                // DEFAULT_HEARING_AID.
                updateSensitivity(locus, hearingAid, isUpdatable)
                updateBass(locus) { DEFAULT_HEARING_AID.copy(isSynced = isUpdatable) }
                updateTreble(locus) { DEFAULT_HEARING_AID.copy(isSynced = isUpdatable) }
                updateMasterVolume(locus) { DEFAULT_HEARING_AID.copy(isSynced = isUpdatable) }
                updateSecondStreamGain(locus, hearingAid, isUpdatable)
            }
        }

        /**
         * There are three outcomes. If the capability is missing or the connector is unusable, the
         * side is cleared to null. If the data is present and the target is not locked (or
         * isForceUpdate is set), the side is rebuilt. Otherwise the side is left unchanged,
         * because the inner when has no else branch.
         */
        private fun updateSensitivity(connector: SpapiConnector, isForceUpdate: Boolean = false) {
            when {
                connector.capabilities.hasSensitivityControl && connector.isUsable -> {
                    when {
                        connector.sensitivity.hasValue()
                                && connector.deviceConfiguration.hasValue()
                                && connector.processorCapabilities.hasValue()
                                && (isForceUpdate || isUIUpdateEnabled(SENSITIVITY)) -> {
                            updateSensitivity(connector.locus) { value ->
                                if (connector.shouldUpdateLevels.not() && value?.isAvailable != false && value is LevelValue.Basic) {
                                    value.copy(isSynced = false)
                                } else {
                                    // Sensitivity counts as clinically allowed under the
                                    // AUDIO_SOURCE parent even when the connector's clinically
                                    // allowed features do not include it.
                                    LevelValue.Basic(
                                        LevelScale.SENSITIVITY,
                                        connector.sensitivity.value!!.get().toInt(),
                                        connector.clinicalDefaultSensitivity,
                                        connector.clinicallyAllowedFeatures.isSensitivity || isAudioSourceParentControl(),
                                        connector.isSynced,
                                        true,
                                        true,
                                        UnifiedLevelChangeStrategy.MINIMUM_BASE,
                                        getSensitivityBlockingState(connector),
                                        getHasSensitivityControl(),
                                        false
                                    )
                                }
                            }
                        }
                    }
                }

                else -> updateSensitivity(connector.locus) { null }
            }
        }

        /**
         * Like sensitivity, but bass also needs the current program to allow bass and treble; if
         * it does not, the side is cleared to null.
         */
        private fun updateBass(connector: SpapiConnector, isForceUpdate: Boolean = false) {
            when {
                connector.capabilities.hasBassControl
                        && connector.currentProgramBassTrebleAllowed
                        && connector.isUsable -> {
                    when {
                        connector.bass.hasValue()
                                && connector.deviceConfiguration.hasValue()
                                && connector.processorCapabilities.hasValue()
                                && (isForceUpdate || isUIUpdateEnabled(BASS)) -> {
                            updateBass(connector.locus) { value ->
                                updateBassValue(connector, value)
                            }
                        }
                    }
                }

                else -> updateBass(connector.locus) { null }
            }
        }

        /**
         * Builds the displayed bass value as an offset from the connector's clinical default. The
         * increase and decrease flags come from battery, coil and streaming checks.
         */
        private fun updateBassValue(
            connector: SpapiConnector,
            value: LevelValue?
        ) =
            if (connector.shouldUpdateLevels.not() && value?.isAvailable != false && value is LevelValue.Basic) {
                value.copy(isSynced = false)
            } else {
                LevelValue.Basic(
                    createBaseType(connector),
                    calculateBassValue(connector),
                    0,
                    connector.currentProgramBassTrebleAllowed,
                    connector.isSynced,
                    canIncreaseMvbt(connector, BASS, connector.locus),
                    canDecreaseMvbt(connector, BASS, connector.locus),
                    UnifiedLevelChangeStrategy.INDEPENDENT,
                    null,
                    getHasBassControl(),
                    false,
                    isAllowedMvbtControlsWhenStreaming = isAllowedMvbtWhenStreamingByLocus(connector.locus)
                )
            }

        /**
         * Treble uses the same gate as bass, including the program permission for bass and treble.
         */
        private fun updateTreble(connector: SpapiConnector, isForceUpdate: Boolean = false) {
            when {
                connector.capabilities.hasTrebleControl
                        && connector.currentProgramBassTrebleAllowed
                        && connector.isUsable -> {
                    when {
                        connector.treble.hasValue()
                                && connector.deviceConfiguration.hasValue()
                                && connector.processorCapabilities.hasValue()
                                && (isForceUpdate || isUIUpdateEnabled(TREBLE)) -> {
                            updateTreble(connector.locus) { value ->
                                updateTrebleValue(connector, value)
                            }
                        }
                    }
                }

                else -> updateTreble(connector.locus) { null }
            }
        }

        /**
         * Same approach as updateBassValue, applied to treble and its clinical default.
         */
        private fun updateTrebleValue(
            connector: SpapiConnector,
            value: LevelValue?
        ) =
            if (connector.shouldUpdateLevels.not() && value?.isAvailable != false && value is LevelValue.Basic) {
                value.copy(isSynced = false)
            } else {
                LevelValue.Basic(
                    createTrebleType(connector),
                    calculateTrebleValue(connector),
                    0,
                    connector.currentProgramBassTrebleAllowed,
                    connector.isSynced,
                    canIncreaseMvbt(connector, TREBLE, connector.locus),
                    canDecreaseMvbt(connector, TREBLE, connector.locus),
                    UnifiedLevelChangeStrategy.INDEPENDENT,
                    null,
                    getHasTrebleControl(),
                    false,
                    isAllowedMvbtControlsWhenStreaming = isAllowedMvbtWhenStreamingByLocus(connector.locus)
                )
            }

        /**
         * Master volume also waits for the alarm attribute, because canIncreaseMvbt reads the coil
         * flags from it.
         */
        private fun updateMasterVolume(connector: SpapiConnector, isForceUpdate: Boolean = false) {
            when {
                connector.capabilities.hasMasterVolumeControl
                        && connector.currentProgramMasterVolumeAllowed
                        && connector.isUsable -> {
                    when {
                        connector.masterVolume.hasValue()
                                && connector.deviceConfiguration.hasValue()
                                && connector.processorCapabilities.hasValue()
                                && connector.alarm.hasValue()
                                && (isForceUpdate || isUIUpdateEnabled(MASTER_VOLUME)) -> {
                            // UNLIMITED selects the full scale. Any other limit, including a
                            // missing one, gives the scale bounded by createTenClType.
                            val masterVolumeLimit = connector.processorSettings.masterVolumeLimit?.get()
                            val type = when (masterVolumeLimit) {
                                MasterVolumeLimitVal.Enum.UNLIMITED -> LevelScale.MASTER_VOLUME_UNLIMITED
                                else -> createTenClType(connector)
                            }

                            // The raw device volume is used without any offset, unlike bass and
                            // treble.
                            updateMasterVolume(connector.locus) { value ->
                                if (connector.shouldUpdateLevels.not() && value?.isAvailable != false && value is LevelValue.Basic) {
                                    value.copy(isSynced = false)
                                } else {
                                    LevelValue.Basic(
                                        type,
                                        connector.masterVolume.value!!.get().toInt(),
                                        connector.clinicalDefaultMasterVolume,
                                        connector.currentProgramMasterVolumeAllowed,
                                        connector.isSynced,
                                        canIncreaseMvbt(connector, MASTER_VOLUME, connector.locus),
                                        canDecreaseMvbt(connector, MASTER_VOLUME, connector.locus),
                                        UnifiedLevelChangeStrategy.NONE,
                                        null,
                                        getHasMasterVolumeControl(),
                                        false,
                                        isAllowedMvbtControlsWhenStreaming = isAllowedMvbtWhenStreamingByLocus(connector.locus)
                                    )
                                }
                            }
                        }
                    }
                }

                else -> updateMasterVolume(connector.locus) { null }
            }
        }

        /**
         * Second stream gain is cleared while the current audio input type is
         * BLUETOOTH_LOW_ENERGY_AUDIO, in the same way as a missing capability.
         */
        private fun updateSecondStreamGain(connector: SpapiConnector, isForceUpdate: Boolean = false) {
            when {
                connector.currentAudioInputType.value != AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO
                        && connector.capabilities.hasSecondStreamGainControl
                        && connector.isUsable -> {
                    when {
                        connector.secondStreamGain.hasValue()
                                && connector.deviceConfiguration.hasValue()
                                && connector.processorCapabilities.hasValue()
                                && (isForceUpdate || isUIUpdateEnabled(SECOND_STREAM_GAIN)) -> {
                            updateSecondStreamGain(connector.locus) { value ->
                                if (connector.shouldUpdateLevels.not() && value?.isAvailable != false && value is LevelValue.SpapiWithAudioSource) {
                                    value.copy(isSynced = false)
                                } else {
                                    // Uses the sensitivity scale and carries the active audio
                                    // input and its state alongside the level.
                                    LevelValue.SpapiWithAudioSource(
                                        LevelScale.SENSITIVITY,
                                        connector.secondStreamGain.value!!.get().toInt(),
                                        null,
                                        true,
                                        connector.isSynced,
                                        true,
                                        true,
                                        UnifiedLevelChangeStrategy.MINIMUM_BASE,
                                        getSecondStreamBlockingState(connector),
                                        getHasSecondStreamGainControl(),
                                        false,
                                        getCurrentAudioInputValue(connector),
                                        getSecondStreamAudioInputState(connector)
                                    )
                                }
                            }
                        }
                    }
                }

                else -> updateSecondStreamGain(connector.locus) { null }
            }
        }

        /**
         * Returns the first audio input whose type matches the current input type, or null if none
         * does. The !! means audioInputs must already have a value.
         */
        private fun getCurrentAudioInputValue(connector: SpapiConnector): AudioInputVal? = connector.audioInputs.value!!.firstOrNull {
            it.audioInputType?.get() == connector.currentAudioInputType.value
        }

        /**
         * Blocks sensitivity only under the AUDIO_SOURCE parent while the input is mics only; in
         * every other case nothing is blocked.
         */
        private fun getSensitivityBlockingState(connector: SpapiConnector): BlockingState? {
            val isAudioSourceParentControl = isAudioSourceParentControl()
            val isMicsOnly = isCurrentInputMicsOnly(connector)

            return when {
                isAudioSourceParentControl && isMicsOnly -> BlockingState.SECOND_STREAM_OFF
                else -> null
            }
        }

        /**
         * Mics only takes precedence: a MICS_ONLY input gives SECOND_STREAM_OFF even if the input
         * state is STANDBY.
         */
        private fun getSecondStreamBlockingState(connector: SpapiConnector): BlockingState? {
            return when {
                connector.currentAudioInputType.value == AudioInputTypeVal.Enum.MICS_ONLY -> BlockingState.SECOND_STREAM_OFF
                connector.audioInputState.value == StatusCurrentAudioInputActiveVal.Enum.STANDBY -> BlockingState.SECOND_STREAM_STANDBY
                else -> null
            }
        }

        /**
         * The input state is reported only when the connector is synced and not on mics only, so
         * it is never shown for a side without a second stream.
         */
        private fun getSecondStreamAudioInputState(connector: SpapiConnector): StatusCurrentAudioInputActiveVal.Enum? {
            return when (connector.isSynced && !isCurrentInputMicsOnly(connector)) {
                true -> connector.audioInputState.value
                false -> null
            }
        }

        private fun isCurrentInputMicsOnly(connector: SpapiConnector) =
                connector.currentAudioInputType.value == AudioInputTypeVal.Enum.MICS_ONLY

        /**
         * Permission needs at least one usable connector (or the AUDIO_SOURCE parent), while
         * support needs all of them. With no usable connectors, any() is false and all() is true,
         * so the result is true only under AUDIO_SOURCE.
         */
        internal fun getHasSensitivityControl(): Boolean = (getSensitivityAllowed() || isAudioSourceParentControl()) && getSensitivitySupported()

        private fun getSensitivityAllowed(): Boolean = usableConnectors.any { connector -> connector.clinicallyAllowedFeatures.isSensitivity }

        /**
         * If the left program allows bass and treble but the right one does not, and both
         * processors support bass, this still returns true, because permission uses any and
         * support uses all.
         */
        private fun getHasBassControl(): Boolean = getCurrentProgramBassTrebleAllowed() && getBassSupported()

        private fun getHasTrebleControl(): Boolean = getCurrentProgramBassTrebleAllowed() && getTrebleSupported()

        private fun getHasMasterVolumeControl(): Boolean = getCurrentProgramMasterVolumeAllowed() && getMasterVolumeSupported()

        /**
         * Second stream gain also requires every usable connector to support sensitivity.
         */
        internal fun getHasSecondStreamGainControl(): Boolean = getSensitivitySupported() && getSecondStreamGainSupported()

        private fun getCurrentProgramBassTrebleAllowed(): Boolean = usableConnectors.any { connector -> connector.currentProgramBassTrebleAllowed }

        private fun getCurrentProgramMasterVolumeAllowed(): Boolean = usableConnectors.any { connector -> connector.currentProgramMasterVolumeAllowed }

        private fun getSensitivitySupported(): Boolean = usableConnectors.all { connector -> connector.capabilities.hasSensitivityControl }

        private fun getBassSupported(): Boolean = usableConnectors.all { connector -> connector.capabilities.hasBassControl }

        private fun getTrebleSupported(): Boolean = usableConnectors.all { connector -> connector.capabilities.hasTrebleControl }

        private fun getMasterVolumeSupported(): Boolean = usableConnectors.all { connector -> connector.capabilities.hasMasterVolumeControl }

        private fun getSecondStreamGainSupported(): Boolean = usableConnectors.all { connector -> connector.capabilities.hasSecondStreamGainControl }

        internal fun isAudioSourceParentControl(): Boolean = parentControlTarget == ControlTarget.AUDIO_SOURCE

        /**
         * Narrows the shown range so that the clinical default plus the shown offset stays within
         * -30..30. For a default of 10, the upper bound becomes at most 20 and the lower bound at
         * least -40, so the device value stays between -30 and 30.
         */
        private fun createBaseType(connector: SpapiConnector) = LevelScale.BASS.copy(
            minShown = max(LevelScale.BASS.minShown, -30 - connector.clinicalDefaultBass),
            maxShown = min(LevelScale.BASS.maxShown, 30 - connector.clinicalDefaultBass)
        )

        /**
         * Converts the raw bass to an offset and clamps it to the full BASS scale, not the
         * narrowed one. A raw value of 25 with a default of 10 gives 15, before clamping.
         */
        private fun calculateBassValue(connector: SpapiConnector): Int {
            val value = connector.bass.value!!.get().toInt() - connector.clinicalDefaultBass
            return max(min(value, LevelScale.BASS.maxShown), LevelScale.BASS.minShown)
        }

        private fun createTrebleType(connector: SpapiConnector) = LevelScale.TREBLE.copy(
            minShown = max(LevelScale.TREBLE.minShown, -30 - connector.clinicalDefaultTreble),
            maxShown = min(LevelScale.TREBLE.maxShown, 30 - connector.clinicalDefaultTreble)
        )

        /**
         * Same conversion for treble: the raw value minus the clinical default, clamped to the
         * full TREBLE scale.
         */
        private fun calculateTrebleValue(connector: SpapiConnector): Int {
            val value = connector.treble.value!!.get().toInt() - connector.clinicalDefaultTreble
            return max(min(value, LevelScale.TREBLE.maxShown), LevelScale.TREBLE.minShown)
        }

        // Limits the master volume to 10 steps around the clinical default.
        private fun createTenClType(connector: SpapiConnector) = LevelScale.MASTER_VOLUME_UNLIMITED.copy(
            max(0, connector.clinicalDefaultMasterVolume - 10),
            connector.clinicalDefaultMasterVolume + 10,
            max(0, connector.clinicalDefaultMasterVolume - 10),
            min(LevelScale.MASTER_VOLUME_UNLIMITED.maxShown, connector.clinicalDefaultMasterVolume + 10)
        )

        /**
         * Patches only the sync flag and blocking state of an existing Basic value. A null value,
         * or one of another type, is returned unchanged.
         */
        private fun updateSensitivity(locus: Locus, hearingAid: HaHearingAid, isUpdatable: Boolean) {
            updateSensitivity(locus) { value ->
                (value as? LevelValue.Basic)?.copy(
                    isSynced = isUpdatable,
                    blockingState = getSensitivityBlockingState(hearingAid)
                ) ?: value
            }
        }

        /**
         * Copy-on-write. The updater gets the side's current value, and what it returns replaces
         * that side; returning null clears it. With no updater, only a fresh copy is swapped in.
         */
        private fun updateSensitivity(locus: Locus, updater: ((LevelValue?) -> LevelValue?)? = null) {
            val control = sensitivityControl.copy(values = sensitivityControl.values.copy())
            if (updater != null) {
                control.set(locus, updater(control.get(locus)))
            }
            sensitivityControl = control
        }

        /**
         * For the hearing aid, sensitivity is blocked only under the AUDIO_SOURCE parent and only
         * when the aid reports sensitivity as unavailable.
         */
        internal fun getSensitivityBlockingState(hearingAid: HaHearingAid) = when {
            isAudioSourceParentControl() && hearingAid.isSensitivityUnavailable() -> BlockingState.SECOND_STREAM_OFF
            else -> null
        }

        /**
         * An unavailable second stream gives SECOND_STREAM_OFF first. STANDBY applies only when
         * device volume is disabled and the aid is not priority streaming.
         */
        internal fun getSecondStreamBlockingState(hearingAid: HaHearingAid) = when {
            hearingAid.isSecondStreamUnavailable() -> BlockingState.SECOND_STREAM_OFF
            !hearingAid.deviceVolume.isEnabled && !hearingAid.isPriorityStreaming() -> BlockingState.SECOND_STREAM_STANDBY
            else -> null
        }

        /**
         * Same copy-on-write replacement as updateSensitivity, on the bass control.
         */
        private fun updateBass(locus: Locus, updater: ((LevelValue?) -> LevelValue?)? = null) {
            val control = bassControl.copy(values = bassControl.values.copy())
            if (updater != null) {
                control.set(locus, updater(control.get(locus)))
            }
            bassControl = control
        }

        /**
         * Same copy-on-write replacement, on the treble control.
         */
        private fun updateTreble(locus: Locus, updater: ((LevelValue?) -> LevelValue?)? = null) {
            val control = trebleControl.copy(values = trebleControl.values.copy())
            if (updater != null) {
                control.set(locus, updater(control.get(locus)))
            }
            trebleControl = control
        }

        /**
         * Same copy-on-write replacement, on the master volume control.
         */
        private fun updateMasterVolume(locus: Locus, updater: ((LevelValue?) -> LevelValue?)? = null) {
            val control = masterVolumeControl.copy(values = masterVolumeControl.values.copy())
            if (updater != null) {
                control.set(locus, updater(control.get(locus)))
            }
            masterVolumeControl = control
        }

        /**
         * Same copy-on-write replacement, on the second stream gain control.
         */
        private fun updateSecondStreamGain(locus: Locus, updater: ((LevelValue?) -> LevelValue?)? = null) {
            val control = secondStreamGainControl.copy(values = secondStreamGainControl.values.copy())
            if (updater != null) {
                control.set(locus, updater(control.get(locus)))
            }
            secondStreamGainControl = control
        }

        /**
         * Sends a per-side update to the matching control; any target outside the five level
         * targets throws.
         */
        private fun updateControl(
            controlTarget: ControlTarget,
            locus: Locus,
            updater: ((LevelValue?) -> LevelValue?)? = null
        ) {
            when (controlTarget) {
                SENSITIVITY -> updateSensitivity(locus, updater)
                BASS -> updateBass(locus, updater)
                TREBLE -> updateTreble(locus, updater)
                MASTER_VOLUME -> updateMasterVolume(locus, updater)
                SECOND_STREAM_GAIN -> updateSecondStreamGain(locus, updater)
                else -> throw IllegalStateException("Unhandled type of control: ${controlTarget.name}.")
            }
        }

        /**
         * A target accepts updates only when the values it holds all report isUpdateEnabled and no
         * remote write for it is in progress.
         */
        @VisibleForTesting
        @Synchronized
        internal fun isUIUpdateEnabled(controlTarget: ControlTarget): Boolean {
            return getControlByControlTarget(controlTarget).values.all { value -> value.isUpdateEnabled } &&
                    isUpdateValuesRequestInProgressForTarget[controlTarget] != true
        }

        /**
         * While the aid's mix-in state is ASHA streaming, the gain is forced to SECOND_STREAM_OFF.
         * A charging aid makes the value unsynced even when it is connected.
         */
        private fun updateSecondStreamGain(locus: Locus, hearingAid: HaHearingAid, isUpdatable: Boolean) {
            val isAshaAudioUsed = hearingAid.mixInState.isAshaStreaming
            val isUpdatableAndNotCharging = isUpdatable && !hearingAid.isCharging

            if (isAshaAudioUsed) {
                updateSecondStreamGain(locus) { value ->
                    (value as? LevelValue.SpapiWithAudioSource)?.copy(
                        isSynced = isUpdatableAndNotCharging,
                        blockingState = BlockingState.SECOND_STREAM_OFF
                    ) ?: value
                }
            } else {
                updateSecondStreamGain(locus) { value ->
                    (value as? LevelValue.SpapiWithAudioSource)?.copy(
                        isSynced = isUpdatableAndNotCharging,
                        blockingState = getSecondStreamBlockingState(hearingAid)
                    ) ?: value
                }
            }
        }

        /**
         * When the hearing-aid stream fails, every locked target is unlocked on each side where a
         * hearing aid is present, so the buttons do not stay disabled.
         */
        private fun enableAdjustButtonsOnHearingAidError() {
            // Collects only the targets that are currently locked, whether by a disabled value or
            // by a write in progress.
            val controlMVBTTargetsForned = controlMVBTTargets.filter { target -> !isUIUpdateEnabled(target) }
            controlMVBTTargetsForned.forEach { target ->
                hearingAidManager.instrumentState.leftHearingAid?.let {
                    enableButtonByLocusOnChange(target, Locus.LEFT)
                }
                hearingAidManager.instrumentState.rightHearingAid?.let {
                    enableButtonByLocusOnChange(target, Locus.RIGHT)
                }
            }
        }

        /**
         * For each locked target and each side with a hearing aid, the event is counted if a write
         * is in progress; otherwise that side is unlocked.
         */
        private fun countEventsOrEnableAdjustButtonForHearingAids(instrumentState: HaInstrumentState) {
            controlMVBTTargets
                    .filter { !isUIUpdateEnabled(it) }
                    .forEach { target ->
                        instrumentState.leftHearingAid?.run {
                            countEventsOrEnableAdjustButton(target, Locus.LEFT)
                        }
                        instrumentState.rightHearingAid?.run {
                            countEventsOrEnableAdjustButton(target, Locus.RIGHT)
                        }
                    }
        }

        /**
         * Hearing-aid events only pass to trigger a rebuild when no level target is locked.
         */
        private fun canAcceptValueFromHearingAid() = controlMVBTTargets.all { isUIUpdateEnabled(it) }

        // Remote values are only taken over when no local change is pending, otherwise the value is read again later.
        @VisibleForTesting
        internal fun <T : IntValue<*>> getChangeValue(
            controlTarget: ControlTarget,
            value: Observable<T>,
            locus: Locus,
            remoteValue: ReadableAttribute<T>
        ): Observable<T> {
            // Deduplicates, then switches to the io thread. A value that conflicts with a pending
            // local change is replaced by a fresh read after UPDATE_DELAY. Every value is then
            // counted or unlocks the side, but only passes while the target is unlocked. On error
            // the side is unlocked and the attribute is read once more, and results are delivered
            // on the main thread.
            return value
                .distinctUntilChanged()
                .observeOn(Schedulers.io())
                .flatMapSingle { sourceIntValue ->
                    if (canAcceptRemoteValue(controlTarget, locus, sourceIntValue.get().toInt())) {
                        // Example: the left side is locked at 4 and the device reports 4. The
                        // value is accepted and passes straight through.
                        Single.just(sourceIntValue)
                    } else {
                        // If the device reports 3 instead, the attribute is read again after the
                        // delay, and the new reading flows on to the counting step.
                        remoteValue.read().delaySubscription(UPDATE_DELAY, TimeUnit.MILLISECONDS)
                    }
                }.doOnNext {
                    // Runs before the filter, so an event that arrives during a write is still
                    // counted even though it does not trigger a rebuild.
                    countEventsOrEnableAdjustButton(controlTarget, locus)
                }
                .filter { isUIUpdateEnabled(controlTarget) }
                .onErrorResumeNext { _: Throwable ->
                    enableButtonByLocusOnChange(controlTarget, locus)
                    // After an error the stream becomes a single fresh read of the attribute and
                    // then completes.
                    remoteValue.read().toObservable()
                }.observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * Pairs the observed master volume with its writable control attribute, which is re-read
         * when a value is held back.
         */
        private fun getMasterVolume(connector: SpapiConnector): Observable<MasterVolumeVal> {
            return getChangeValue(
                MASTER_VOLUME,
                connector.masterVolume,
                connector.locus,
                connector.control.masterVolume
            )
        }

        private fun getSensitivityChange(connector: SpapiConnector): Observable<SensitivityVal> {
            return getChangeValue(
                SENSITIVITY,
                connector.sensitivity,
                connector.locus,
                connector.control.sensitivity
            )
        }

        /**
         * Second stream gain uses the SensitivityVal type for both the observed and the re-read
         * value.
         */
        private fun getSecondStreamGain(connector: SpapiConnector): Observable<SensitivityVal> {
            return getChangeValue(
                SECOND_STREAM_GAIN,
                connector.secondStreamGain,
                connector.locus,
                connector.control.secondStreamGain
            )
        }

        private fun getBassChange(connector: SpapiConnector): Observable<BassVal> {
            return getChangeValue(
                BASS,
                connector.bass,
                connector.locus,
                connector.control.bass
            )
        }

        private fun getTrebleChange(connector: SpapiConnector): Observable<TrebleVal> {
            return getChangeValue(
                TREBLE,
                connector.treble,
                connector.locus,
                connector.control.treble
            )
        }

        /**
         * False unless the connector has the capability and the attribute holds true; a missing
         * value counts as false.
         */
        private fun isAllowedMvbtWhenStreaming(connector: SpapiConnector): Boolean {
            return if (connector.capabilities.hasAllowMvbtWhenStreamingControl) {
                connector.allowMvbtWhenStreaming.value ?: false
            } else {
                false
            }
        }

        /**
         * Uses the first usable connector on the given side. A side with no usable connector gives
         * false.
         */
        private fun isAllowedMvbtWhenStreamingByLocus(locus: Locus): Boolean {
            val filter = usableConnectors.firstOrNull { it.locus == locus }
            return if (filter != null) {
                isAllowedMvbtWhenStreaming(filter)
            } else {
                false
            }
        }

        /**
         * When the values can be unified and both sides agree, every usable connector must allow
         * it. Otherwise each side uses its own flag: if left allows it and right does not, left
         * gets true and right gets false.
         */
        private fun isAllowedMvbtWhenStreamingForLocus(controlTarget: ControlTarget, locus: Locus): Boolean {
            val values = getControlByControlTarget(controlTarget).values
            val canUnify = canUnifyBilateralLevelValues(values.left, values.right, this.laterality)

            if (canUnify &&
                isAllowedMvbtWhenStreamingByLocus(Locus.LEFT) == isAllowedMvbtWhenStreamingByLocus(Locus.RIGHT)) {
                return usableConnectors.all { connector -> isAllowedMvbtWhenStreaming(connector) }
            } else {
                val filter = usableConnectors.firstOrNull { it.locus == locus }
                if (filter != null) {
                    return isAllowedMvbtWhenStreaming(filter)
                }
            }

            return false
        }

        /**
         * Needs a battery status other than UNKNOWN, FLAT or LOW; a missing battery value passes
         * this check. It also needs a mics-only input, or permission to adjust while streaming.
         */
        private fun canDecreaseMvbt(connector: SpapiConnector, controlTarget: ControlTarget, locus: Locus): Boolean {
            return getHasEnoughBattery(connector) && (isCurrentInputMicsOnly(connector) || isAllowedMvbtWhenStreamingForLocus(controlTarget, locus))
        }

        private fun canIncreaseMvbt(connector: SpapiConnector, controlTarget: ControlTarget, locus: Locus): Boolean {
            // Increasing also needs a known alarm with no coil issues; a missing alarm value
            // blocks increase.
            return connector.alarm.value?.hasCoilIssues == false && canDecreaseMvbt(connector, controlTarget, locus)
        }

        private fun getHasEnoughBattery(connector: SpapiConnector): Boolean {
            return connector.battery.value != BatteryStatusVal.Enum.UNKNOWN &&
                    connector.battery.value != BatteryStatusVal.Enum.FLAT &&
                    connector.battery.value != BatteryStatusVal.Enum.LOW
        }

        /**
         * Unlocks both sides only for unified values. If the values cannot change independently,
         * the recorded change count must differ from the number of loci; otherwise at least one
         * device event must already have arrived.
         */
        @VisibleForTesting
        @Synchronized
        internal fun shouldEnableAllButtons(
            controlTarget: ControlTarget,
            values: BiPair.Nullable<LevelValue>
        ): Boolean {
            val isUnified = canUnifyBilateralLevelValues(values.left, values.right, laterality)
            val isIndependent = canUpdateLevelValueIndependently(values.left, values.right)
            val shouldReceiveSpapiEventsNotForAllLoci = shouldReceiveSpapiEventsNotForAllLoci(controlTarget)
            val shouldReceiveSpapiEventsForAllLociButAlreadyGotOne = shouldReceiveSpapiEventsForAllLociButAlreadyGotOne(controlTarget)

            return isUnified && (!isIndependent && shouldReceiveSpapiEventsNotForAllLoci || shouldReceiveSpapiEventsForAllLociButAlreadyGotOne)
        }

        /**
         * Missing entries count as 0. Example: a change to both sides records 2; if only one event
         * has arrived when the write succeeds, this returns false and the buttons stay locked.
         */
        @Synchronized
        private fun areAllSpapiEventsReceivedBeforeUpdateRequestFinished(controlTarget: ControlTarget): Boolean {
            val countForTarget = spapiEventsCountForTarget[controlTarget] ?: 0
            val changesCount = changesCountForTarget[controlTarget] ?: 0
            return countForTarget >= changesCount
        }

        /**
         * While a write is in progress, each event adds one to the count, which
         * startUpdateRemoteLevelValuesProcess seeds with 0. Otherwise the event's side is unlocked
         * directly, which is how the remaining events unlock buttons after a write succeeds early.
         */
        @Synchronized
        private fun countEventsOrEnableAdjustButton(controlTarget: ControlTarget, locus: Locus) {
            when (isUpdateValuesRequestInProgressForTarget[controlTarget]) {
                true -> spapiEventsCountForTarget[controlTarget] = spapiEventsCountForTarget[controlTarget]?.plus(1) ?: 0
                else -> enableButtonByLocusOnChange(controlTarget, locus)
            }
        }

        /**
         * Unlocks the whole pair when shouldEnableAllButtons allows it; otherwise only the side
         * that produced the event.
         */
        @Synchronized
        private fun enableButtonByLocusOnChange(controlTarget: ControlTarget, locus: Locus) {
            val values = getControlByControlTarget(controlTarget).values
            if (shouldEnableAllButtons(controlTarget, values)) {
                updatedBasicIsUpdateEnabled(true, controlTarget, values)
            } else {
                updateBasicIsUpdateEnabledByLocus(true, controlTarget, locus)
            }
        }

        /**
         * True when no change count is recorded, or when it differs from the number of entries in
         * Locus.values.
         */
        @Synchronized
        private fun shouldReceiveSpapiEventsNotForAllLoci(controlTarget: ControlTarget): Boolean {
            val changesCount = changesCountForTarget[controlTarget]
            return changesCount == null || changesCount != Locus.values.size
        }

        /**
         * True once any device event has been counted for the target's current write.
         */
        @Synchronized
        private fun shouldReceiveSpapiEventsForAllLociButAlreadyGotOne(controlTarget: ControlTarget): Boolean {
            val countForTarget = spapiEventsCountForTarget[controlTarget] ?: 0
            return countForTarget > 0
        }

        /**
         * The order matters. countRealChanges compares against the stored values, so it must run
         * before updatedLocalLevelValues. Example: left goes from 3 to 4 and right stays at 3,
         * giving a count of 1; after the local update both would match and the count would be 0.
         */
        fun onControlValueChanged(controlTarget: ControlTarget, event: ControlValuesChangedEvent.Level) {
            analyticsLogger.logIncrementalChange(connectors.getDeviceTypes(event.modifiedSide), event)
            countRealChanges(controlTarget, event.newValues)
            updatedLocalLevelValues(controlTarget, event.newValues)
            // The changed sides are locked before the view refreshes, so the displayed buttons are
            // disabled until the write settles.
            updatedBasicIsUpdateEnabled(false, controlTarget, event.newValues)
            val action = MvpBasePresenter.ViewAction<View> { view -> view.onControlsUpdated(currentControls) }
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached(action)
            } else {
                handler.post { ifViewAttached(action) }
            }
            // The remote write starts only after the view already shows the new local values.
            updateRemoteLevelValues(controlTarget, event.newValues)
        }

        /**
         * The in-progress flag is set synchronously, before subscribing, so device events caused
         * by the write are counted from the start.
         */
        private fun updateRemoteLevelValues(controlTarget: ControlTarget, changedValues: BiPair.Nullable<LevelValue>) {
            startUpdateRemoteLevelValuesProcess(controlTarget)

            disposables += updateRemoteLevelValuesRequest(controlTarget, changedValues)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onUpdateRequestSuccess(controlTarget, changedValues) },
                    {
                        // On failure, a delayed forced refresh is scheduled to restore the device
                        // values and unlock the buttons, and the error is shown straight away.
                        forceUpdateUiOnError(controlTarget, changedValues)
                        showUpdatedLevelValuesError(it)
                    }
                )
        }

        /**
         * Resets the event count for the target each time a write starts, so counts from earlier
         * writes do not carry over.
         */
        @VisibleForTesting
        internal fun startUpdateRemoteLevelValuesProcess(controlTarget: ControlTarget) {
            isUpdateValuesRequestInProgressForTarget[controlTarget] = true
            spapiEventsCountForTarget[controlTarget] = 0
        }

        /**
         * Clears the in-progress flag and unlocks the buttons only if enough device events have
         * already arrived. Otherwise later events unlock each side through
         * countEventsOrEnableAdjustButton.
         */
        @VisibleForTesting
        @Synchronized
        internal fun onUpdateRequestSuccess(
            controlTarget: ControlTarget,
            changedValues: BiPair.Nullable<LevelValue>
        ) {
            isUpdateValuesRequestInProgressForTarget[controlTarget] = false
            if (areAllSpapiEventsReceivedBeforeUpdateRequestFinished(controlTarget)) {
                unblockButtonsByControlTarget(controlTarget, changedValues)
            }
        }

        /**
         * Unlocks the buttons without checking event counts, because the forced refresh has
         * already rebuilt the control from the device.
         */
        @VisibleForTesting
        @Synchronized
        internal fun onForceUpdateRequestFinished(
            controlTarget: ControlTarget,
            changedValues: BiPair.Nullable<LevelValue>
        ) {
            isUpdateValuesRequestInProgressForTarget[controlTarget] = false
            unblockButtonsByControlTarget(controlTarget, changedValues)
        }

        /**
         * After FORCE_UPDATE_DELAY, rebuilds the target from the connectors on the io thread.
         * Success and error both end in onForceUpdateRequestFinished, so the buttons are unlocked
         * either way.
         */
        @Synchronized
        private fun forceUpdateUiOnError(
            controlTarget: ControlTarget,
            changedValues: BiPair.Nullable<LevelValue>
        ) {
            disposables += Single.fromCallable { updateControlForceByControlTarget(controlTarget) }
                .subscribeOn(Schedulers.io())
                .delaySubscription(FORCE_UPDATE_DELAY, TimeUnit.MILLISECONDS)
                .observeOnMain()
                .subscribe(
                    {
                        onForceUpdateRequestFinished(controlTarget, changedValues)
                    },
                    {
                        onForceUpdateRequestFinished(controlTarget, changedValues)
                    }
                )
        }

        /**
         * Unlocks the changed sides and pushes the refreshed controls to the view.
         */
        @Synchronized
        private fun unblockButtonsByControlTarget(
            controlTarget: ControlTarget,
            changedValues: BiPair.Nullable<LevelValue>
        ) {
            updatedBasicIsUpdateEnabled(true, controlTarget, changedValues)
            val action = MvpBasePresenter.ViewAction<View> { view -> view.onControlsUpdated(currentControls) }
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached(action)
            } else {
                handler.post { ifViewAttached(action) }
            }
        }

        /**
         * Returns the current object for the target. Later swaps made by the update helpers do not
         * affect a reference already returned.
         */
        @Synchronized
        private fun getControlByControlTarget(controlTarget: ControlTarget): Control<LevelValue> {
            return when (controlTarget) {
                SENSITIVITY -> sensitivityControl
                BASS        -> bassControl
                TREBLE      -> trebleControl
                MASTER_VOLUME -> masterVolumeControl
                SECOND_STREAM_GAIN -> secondStreamGainControl
                else -> throw IllegalStateException("Unhandled type of control: ${controlTarget.name}.")
            }
        }

        /**
         * Replaces each changed side with the user's new value and leaves null sides untouched.
         */
        private fun updatedLocalLevelValues(controlTarget: ControlTarget, changedValues: BiPair.Nullable<LevelValue>) {
            traverseChangedValues(changedValues) { locus, newLevelValue ->
                updateControl(controlTarget, locus) { newLevelValue }
            }
        }

        /**
         * The service is fetched with blockingGet when the Completable is built, on the calling
         * thread. Writes run one after another in Locus.values order, and the first failure stops
         * the rest. If no side changed, the write completes at once.
         */
        private fun updateRemoteLevelValuesRequest(controlTarget: ControlTarget, values: BiPair.Nullable<LevelValue>): Completable {
            val connectors = serviceConnector.service.blockingGet().connectors

            return Locus.values.mapNotNull { locus ->
                when (val newValue = values[locus]) {
                    null -> null
                    else -> updateRemote(controlTarget, locus, connectors, newValue.value)
                }
            }.concatAll()
        }

        /**
         * For sensitivity and second stream gain, a paired hearing aid on the same side takes the
         * write instead of the connector. Bass, treble and master volume always go to the
         * connector.
         */
        private fun updateRemote(controlTarget: ControlTarget, locus: Locus, connectors: SpapiConnectors, value: Int): Completable {
            return when (controlTarget) {
                SENSITIVITY -> hearingAidManager.instrumentState.hearingAid
                    ?.takeIf { hearingAidManager.apiState.pairingState == HaPairingState.PairingComplete }
                    ?.takeIf { it.side.locus == locus }
                    ?.let { getHaSensitivityRemoteUpdater(value) }
                    ?: getSpapiSensitivityRemoteUpdater(locus, connectors, value)
                BASS        -> getBassRemoteUpdater(locus, connectors, value)
                TREBLE      -> getTrebleRemoteUpdater(locus, connectors, value)
                MASTER_VOLUME      -> getMasterVolumeRemoteUpdater(locus, connectors, value)
                SECOND_STREAM_GAIN -> hearingAidManager.instrumentState.hearingAid
                    ?.takeIf { hearingAidManager.apiState.pairingState == HaPairingState.PairingComplete }
                    ?.takeIf { it.side.locus == locus }
                    ?.let { getHaSecondStreamGainRemoteUpdater(value) }
                    ?: getSpapiSecondStreamGainRemoteUpdater(locus, connectors, value)
                else -> throw IllegalStateException("Unhandled type of control: ${controlTarget.name}.")
            }
        }

        /**
         * A value of 0 on an aid that can mute only mutes it. Any other value unmutes first (if
         * the aid can mute) and then sets the normalised microphone volume. With no paired aid, it
         * completes without writing.
         */
        private fun getHaSensitivityRemoteUpdater(newValue: Int): Completable {
            val hearingAid = hearingAidManager.instrumentState.hearingAid
                ?.takeIf { hearingAidManager.apiState.pairingState == HaPairingState.PairingComplete }
            return hearingAid?.let {
                val microphoneVolume = hearingAid.microphoneVolume
                val hearingAidCanMute = microphoneVolume.canMute

                if (newValue == 0 && hearingAidCanMute) {
                    hearingAid.setMicrophoneMute(true)
                } else {
                    Completable.concatArray(
                        if (hearingAidCanMute) hearingAid.setMicrophoneMute(false) else Completable.complete(),
                        hearingAid.setMicrophoneVolume(newValue.normaliseSoundProcessorVolumeLevelScaleValueToHearingAidVolume())
                    )
                }
            } ?: Completable.complete()
        }

        /**
         * Same mute and volume sequence as sensitivity, applied to device volume with the stream
         * gain normalisation.
         */
        private fun getHaSecondStreamGainRemoteUpdater(newValue: Int): Completable {
            val hearingAid = hearingAidManager.instrumentState.hearingAid
                ?.takeIf { hearingAidManager.apiState.pairingState == HaPairingState.PairingComplete }
            return hearingAid?.let {
                val hearingAidVolume = hearingAid.deviceVolume
                val hearingAidCanMute = hearingAidVolume.canMute

                if (newValue == 0 && hearingAidCanMute) {
                    hearingAid.setDeviceMute(true)
                } else {
                    Completable.concatArray(
                        if (hearingAidCanMute) hearingAid.setDeviceMute(false) else Completable.complete(),
                        hearingAid.setDeviceVolume(newValue.normaliseStreamGainLevelScaleValueToHearingAidSecondStreamGain())
                    )
                }
            } ?: Completable.complete()
        }

        /**
         * The value is written as a short with no offset.
         */
        private fun getSpapiSensitivityRemoteUpdater(locus: Locus, connectors: SpapiConnectors, newValue: Int): Completable =
            connectors.get(locus).control.sensitivity.write(SensitivityVal(newValue.toShort()))

        private fun getSpapiSecondStreamGainRemoteUpdater(locus: Locus, connectors: SpapiConnectors, newValue: Int): Completable =
            connectors.get(locus).control.secondStreamGain.write(SensitivityVal(newValue.toShort()))

        /**
         * Converts the displayed offset back to a raw value: a clinical default of 10 and a shown
         * -5 writes 5.
         */
        private fun getBassRemoteUpdater(locus: Locus, connectors: SpapiConnectors, newValue: Int): Completable =
            connectors.get(locus).control.bass.write(BassVal(connectors.get(locus).clinicalDefaultBass.toLong() + newValue))

        /**
         * Adds the clinical default back to the shown treble offset, as bass does.
         */
        private fun getTrebleRemoteUpdater(locus: Locus, connectors: SpapiConnectors, newValue: Int): Completable =
            connectors.get(locus).control.treble.write(TrebleVal(connectors.get(locus).clinicalDefaultTreble.toLong() + newValue))

        /**
         * Master volume is written raw as a short, matching how it is read without an offset.
         */
        private fun getMasterVolumeRemoteUpdater(locus: Locus, connectors: SpapiConnectors, newValue: Int): Completable =
            connectors.get(locus).control.masterVolume.write(MasterVolumeVal(newValue.toShort()))

        /**
         * Accepts the remote value when the side is unlocked, holds no value, or the remote value
         * equals the local one. Only a locked side holding a different value rejects it.
         */
        @VisibleForTesting
        @Synchronized
        internal fun canAcceptRemoteValue(controlTarget: ControlTarget, locus: Locus, remoteValue: Int): Boolean {
            val control = getControlByControlTarget(controlTarget)

            return control.values[locus]?.isUpdateEnabled != false || remoteValue == control.values[locus]?.value
        }

        /**
         * Counts the sides whose new value differs from the stored one, records the count for the
         * target and returns it.
         */
        @VisibleForTesting
        internal fun countRealChanges(controlTarget: ControlTarget, changedValues: BiPair.Nullable<LevelValue>): Int {
            val control = getControlByControlTarget(controlTarget)
            var changesCount = 0
            traverseChangedValues(changedValues) { locus, value ->
                if (value.value != control.values[locus]?.value) changesCount += 1
            }
            changesCountForTarget[controlTarget] = changesCount
            return changesCount
        }

        /**
         * Sets the lock state only on the sides present in the change; the other side keeps its
         * current state.
         */
        @Synchronized
        private fun updatedBasicIsUpdateEnabled(
            isUpdateEnabled: Boolean,
            controlTarget: ControlTarget,
            changedValues: BiPair.Nullable<LevelValue>
        ) {
            traverseChangedValues(changedValues) { locus, _ ->
                updateBasicIsUpdateEnabledByLocus(isUpdateEnabled, controlTarget, locus)
            }
        }

        /**
         * Writes into the current control's values in place; a null side stays null.
         */
        @Synchronized
        private fun updateBasicIsUpdateEnabledByLocus(
            isUpdateEnabled: Boolean,
            controlTarget: ControlTarget,
            locus: Locus
        ) {
            val control = getControlByControlTarget(controlTarget)
            val value = control.values[locus]
            control.values[locus] = value?.setIsUpdateEnabled(isUpdateEnabled)
        }

        /**
         * Always refreshes the controls first, so locally applied values are redrawn before any
         * error is shown.
         */
        private fun showUpdatedLevelValuesError(throwable: Throwable) {
            val action = MvpBasePresenter.ViewAction<View> { view ->
                view.onControlsUpdated(currentControls)
                if (throwable is SpapiException) {
                    throwable.spapiError?.let { spapiError ->
                        MvbtError.find(spapiError)?.let { error -> view.onShowErrors(error) }
                    }
                }
            }
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached(action)
            } else {
                handler.post { ifViewAttached(action) }
            }
        }

        /**
         * Visits sides in Locus.values order and skips sides with no value.
         */
        private fun traverseChangedValues(changedValues: BiPair.Nullable<LevelValue>, callback: (Locus, LevelValue) -> Unit) =
            Locus.values.forEach { locus -> changedValues[locus]?.let { callback(locus, it) } }

        /**
         * Timing constants in milliseconds and the default values that seed every control.
         */
        @VisibleForTesting
        internal companion object {
            /**
             * Wait before the forced refresh that follows a failed write.
             */
            @VisibleForTesting
            internal const val FORCE_UPDATE_DELAY = 1000L
            /**
             * Throttle window for rebuilds triggered by connector and hearing-aid events.
             */
            @VisibleForTesting
            internal const val THROTTLE_INTERVAL = 200L
            /**
             * Wait before re-reading an attribute whose reported value conflicted with a pending
             * local change.
             */
            @VisibleForTesting
            internal const val UPDATE_DELAY = 500L

            /**
             * Each default starts at 0 and is marked NOT_AVAILABLE until real data replaces it.
             */
            internal val DEFAULT_SENSITIVITY = LevelValue.Basic(
                    LevelScale.SENSITIVITY,
                    0,
                    changeStrategy = UnifiedLevelChangeStrategy.MINIMUM_BASE,
                    blockingState = BlockingState.NOT_AVAILABLE
                )
            internal val DEFAULT_BASS = LevelValue.Basic(
                    LevelScale.BASS,
                    0,
                    changeStrategy = UnifiedLevelChangeStrategy.INDEPENDENT,
                    blockingState = BlockingState.NOT_AVAILABLE
                )
            internal val DEFAULT_TREBLE = LevelValue.Basic(
                    LevelScale.TREBLE,
                    0,
                    changeStrategy = UnifiedLevelChangeStrategy.INDEPENDENT,
                    blockingState = BlockingState.NOT_AVAILABLE
                )
            internal val DEFAULT_MASTER_VOLUME_FULL = LevelValue.Basic(
                    LevelScale.MASTER_VOLUME_UNLIMITED,
                    0,
                    changeStrategy = UnifiedLevelChangeStrategy.NONE,
                    blockingState = BlockingState.NOT_AVAILABLE
                )

            /**
             * Starts with no audio input state, since no second stream has been read yet.
             */
            internal val DEFAULT_SECOND_STREAM_GAIN = LevelValue.SpapiWithAudioSource(
                LevelScale.SENSITIVITY,
                0,
                changeStrategy = UnifiedLevelChangeStrategy.MINIMUM_BASE,
                blockingState = BlockingState.NOT_AVAILABLE,
                currentAudioInputState = null
            )

            /**
             * Replaces bass, treble and master volume on a hearing aid's side: a scale with every
             * bound at 0, not clinically allowed and blocked as NOT_AVAILABLE_FOR_HEARING_AID.
             */
            internal val DEFAULT_HEARING_AID = LevelValue.Basic(
                    LevelScale(0, 0, 0, 0, 0),
                    0,
                    changeStrategy = UnifiedLevelChangeStrategy.NONE,
                    blockingState = BlockingState.NOT_AVAILABLE_FOR_HEARING_AID,
                    isClinicallyAllowed = false
                )
        }
    }
}
