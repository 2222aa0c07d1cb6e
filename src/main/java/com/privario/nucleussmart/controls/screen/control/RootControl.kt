/*
 * Maintains and shows the state of three per-side hearing controls: volume, program and audio
 * source. A presenter builds each control's left and right values from sound processor connectors,
 * hearing aid state and microphone level adapters, then sends the available ones to the view. User
 * edits go through updateValues: it applies the new value locally, sends it to the device, and
 * counts the request as pending. While that count is above zero, device refreshes keep the local
 * value. start() must run before other calls because it sets up the scope, the default controls
 * and every subscription; stop() tears these down. All view calls run on the presenter handler's
 * thread, directly when already on it and posted otherwise.
 */
package com.privario.nucleussmart.controls.screen.control

import android.util.SparseBooleanArray
import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaManager
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaPhoneClipPairingState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaQuickAction
import com.privario.lego.haapi.HaState
import com.privario.nucleussmart.controls.analytics.ControlsAnalyticsLogger
import com.privario.nucleussmart.controls.analytics.ControlsAudioSourceAnalyticsLogger
import com.privario.nucleussmart.controls.analytics.getDeviceTypes
import com.privario.nucleussmart.controls.model.AudioSourceValue
import com.privario.nucleussmart.controls.model.HearingAidQuickFilter
import com.privario.nucleussmart.controls.model.InAppNotifications
import com.privario.nucleussmart.controls.model.LevelScale
import com.privario.nucleussmart.controls.model.LevelValue
import com.privario.nucleussmart.controls.model.ProgramValue
import com.privario.nucleussmart.controls.model.SpatialNrMode
import com.privario.nucleussmart.controls.model.UnifiedLevelChangeStrategy
import com.privario.nucleussmart.controls.model.audioInputs
import com.privario.nucleussmart.controls.model.programs
import com.privario.nucleussmart.controls.util.clearAllAcknowledgeableAlarms
import com.privario.nucleussmart.controls.model.isTheSame
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.nucleussmart.core.model.ControlValue
import com.privario.nucleussmart.device.abstraction.adapter.MicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.device.AbstractDevice
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.model.Volume
import com.privario.sabretooth.alarms.model.AcknowledgeableAlarm
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.isCharging
import com.privario.sabretooth.model.toLocus
import com.privario.sabretooth.rx.observeOnMain
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.BasicSpapiConnectedPresenter
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.haInstrumentStateWhenBimodal
import com.privario.sabretooth.util.hearingaid.locus
import com.privario.sabretooth.util.observeSystemSoundsDisableRequired
import com.privario.spapi.SpapiManager
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.SpatialNrActiveVal
import com.privario.spapi.`val`.SpatialNrEnabledVal
import com.privario.spapi.`val`.StatusClassifierVal
import com.privario.spapi.`val`.StatusCurrentAudioInputActiveVal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Groups the view contract, the screen's error type and the presenter that drives them.
 */
object RootControl {

    /**
     * Callbacks the presenter makes to the controls screen; every one is made through
     * ifViewAttached, so nothing is delivered while no view is attached.
     */
    interface View : Screen.View<Error> {
        fun onControlsUpdated(controls: List<Control<*>>)

        fun onCollapseNotification()

        fun onExpandControl(id: Int, force: Boolean = false)

        fun onExpandNotification(id: Int)

        fun onDismissNotification(notification: AcknowledgeableAlarm)

        fun onControlsExpanded()

        fun onControlsCollapsed()

        fun onShowSettingsAudioStreaming()

        fun onStartHearingAidOnBoarding()

        fun onOpenRemoteCheck()

        fun onLateralityChanged(laterality: Laterality)

        fun onShowInAppNotifications(laterality: Laterality, notifications: InAppNotifications)
        fun onShowMore(control: Control<*>)
    }

    sealed class Error : Screen.Error()

    /**
     * Presenter for the controls screen. Its subscriptions and coroutines live between start() and
     * stop(). The lateinit fields below throw if they are read before start() or before the
     * service has delivered its connectors.
     */
    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        private val settingsDao: SettingsDao,
        private val osSettingsStateObservable: OsSettingsStateObservable,
        private val spapiManager: SpapiManager,
        internal val hearingAidManager: HaManager,
        private val notificationStateDao: NotificationStateDao,
        internal val analyticsLogger: ControlsAnalyticsLogger,
        private val connectorHelper: SpapiConnectorHelper,
        internal val deviceManager: AbstractDeviceManager,
        internal val dispatcherProvider: DispatcherProvider,
    ) : BasicSpapiConnectedPresenter<View>() {

        /**
         * Rebuilt on every read, in the order volume, program, audio source, and keeping only
         * controls whose isAvailable is true. Reading it before start() throws, because
         * volumeControl and programControl are lateinit.
         */
        internal val controls: List<Control<out ControlValue>>
            get() = listOf(volumeControl, programControl, audioSourceControl.value)
                .filter { it.isAvailable }

        /**
         * Created in start() with a SupervisorJob, so one failing child does not cancel the
         * others, and cancelled in stop(). Level-adapter collectors are launched under it.
         */
        private lateinit var startedScope: CoroutineScope

        // Expanded control ID kept while navigating away from the controls
        var cachedExpandedTargetId: Int? = null

        /**
         * Holds every Rx subscription made while started. stop() clears it, and a cleared
         * CompositeDisposable can be reused on the next start().
         */
        private val disposables = CompositeDisposable()

        /**
         * Written from the service callback and from every usability emission in observeChanges,
         * which may run on other threads. It feeds the capability getters below.
         */
        @Volatile
        private lateinit var usableConnectors: Array<SpapiConnector>

        /**
         * Set when the service arrives and again on every usability change. updateVolumeControl
         * reads it for implant and processor sync state, so it has to be assigned before
         * updateVolumeControl runs.
         */
        @Volatile
        private lateinit var connectors: SpapiConnectors

        /**
         * Unlike the other two controls, held in a StateFlow so that the audio-source analytics
         * logger can observe it. Updates go through MutableStateFlow.update, which also skips
         * emitting equal values.
         */
        private val audioSourceControl: MutableStateFlow<Control<AudioSourceValue>> = MutableStateFlow(
            Control(
                target = ControlTarget.AUDIO_SOURCE,
                values = BiPair.Nullable(DEFAULT_AUDIO_SOURCE, DEFAULT_AUDIO_SOURCE),
            )
        )

        /**
         * Replaced with a new Control on every change instead of being edited in place. The
         * distinctUntilChanged after map { programControl } in start() relies on getting a fresh
         * instance each time.
         */
        private lateinit var programControl: Control<ProgramValue>
        private lateinit var volumeControl: Control<LevelValue.Basic>

        /**
         * Support flags use all(), so every usable connector must have the capability; allowed
         * flags use any(), so one connector is enough. With no usable connectors, all() gives true
         * and any() gives false.
         */
        private val sensitivitySupported: Boolean get() = usableConnectors.all { it.capabilities.hasSensitivityControl }

        /**
         * Fixed at true, so audioSourceMoreSupported depends only on the connector sensitivity and
         * second-stream capabilities.
         */
        private val haSensitivitySupported: Boolean = true

        private val sensitivityAllowed: Boolean get() = usableConnectors.any { it.clinicallyAllowedFeatures.isSensitivity }

        private val trebleSupported: Boolean get() = usableConnectors.all { it.capabilities.hasTrebleControl }

        private val bassSupported: Boolean get() = usableConnectors.all { it.capabilities.hasBassControl }

        private val currentProgramBassTrebleAllowed: Boolean get() = usableConnectors.any { it.currentProgramBassTrebleAllowed }

        private val masterVolumeSupported: Boolean get() = usableConnectors.all { it.capabilities.hasMasterVolumeControl }

        private val currentProgramMasterVolumeAllowed: Boolean get() = usableConnectors.any { it.currentProgramMasterVolumeAllowed }

        private val secondStreamSupported: Boolean get() = usableConnectors.all { it.capabilities.hasSecondStreamGainControl }

        private val haSecondStreamSupported: Boolean = true

        /**
         * True only when every usable connector can control both sensitivity and second-stream
         * gain. It is passed into each sound processor audio-source value as its "more" flag.
         */
        internal val audioSourceMoreSupported: Boolean
            get() = sensitivitySupported &&
                    secondStreamSupported &&
                    haSensitivitySupported &&
                    haSecondStreamSupported

        private val hasAudioSourcesControl: Boolean get() = usableConnectors.all { it.capabilities.hasCurrentAudioInputControl }

        private val hasProgramsControl: Boolean get() = usableConnectors.all { it.capabilities.hasProgramsControl }

        /**
         * Each pair needs the feature to be supported and also allowed for the current program.
         * With no usable connectors every allowed flag is false, so the result is false.
         */
        private val hasVolumeMore: Boolean
            get() = sensitivityAllowed && sensitivitySupported ||
                    currentProgramBassTrebleAllowed && bassSupported ||
                    currentProgramBassTrebleAllowed && trebleSupported ||
                    currentProgramMasterVolumeAllowed && masterVolumeSupported

        /**
         * While a connector is syncing, the refresh methods only mark its existing value as not
         * synced and leave the rest unchanged.
         */
        private val SpapiConnector.shouldUpdateControlLevels: Boolean
            get() = !syncStateValue.isSyncing

        /**
         * Pending-request counters for each target: first for left-only edits, second for
         * right-only edits, third for edits to both sides. getValue keeps the local value while
         * the selected counter is above COUNTER_THRESHOLD.
         */
        private var requestCounter: HashMap<ControlTarget, Triple<AtomicInteger, AtomicInteger, AtomicInteger>> =
            hashMapOf(
                ControlTarget.VOLUME to Triple(AtomicInteger(0), AtomicInteger(0), AtomicInteger(0)),
                ControlTarget.PROGRAM to Triple(AtomicInteger(0), AtomicInteger(0), AtomicInteger(0)),
                ControlTarget.AUDIO_SOURCE to Triple(AtomicInteger(0), AtomicInteger(0), AtomicInteger(0))
            )

        /**
         * Applies a per-side edit. Only the sides whose new value is non-null get a local update
         * and a remote call. The remote calls are merged, so they run together and complete when
         * all of them do.
         */
        private inline fun <CV : ControlValue, V : Any> updateValues(
            control: Control<CV>,
            values: BiPair.Nullable<V>,
            crossinline updateControl: (Locus, V) -> Unit,
            crossinline updateRemote: (Locus, SpapiConnectors, V) -> Completable
        ) {
            // The counter is chosen from the new values. For example, a left-only edit uses the
            // left counter, while an edit to both sides uses the shared one.
            updateValue(
                getRequestCounter(control, values),
                {
                    // Every locus is visited, but a null value for a side means no change for that
                    // side.
                    Locus.values.forEach { locus ->
                        values.get(locus)?.let { value -> updateControl(locus, value) }
                    }
                },
                { connectors ->
                    Completable.merge(
                        Locus.values.mapNotNull { locus ->
                            values.get(locus)?.let { value -> updateRemote(locus, connectors, value) }
                        }
                    )
                }
            )
        }

        /**
         * Rebuilds the volume collectors each time the set of available devices changes.
         */
        private fun updateVolumeControl() {
            // Each new device set cancels the collectors launched for the previous set, because
            // transformLatest cancels the previous block and launchIn(this) puts them under its
            // scope.
            withAvailableDevice { availableDevices ->
                val microphoneLevelAdapters =
                    availableDevices.map { it.getAdapter(MicrophoneLevelAdapter::class) }

                // If any device has no microphone level adapter, both sides are reset to
                // DEFAULT_VOLUME and no level collection starts for this device set.
                if (microphoneLevelAdapters.any { it == null }) {
                    Locus.entries.forEach { locus ->
                        updateVolume(locus) { DEFAULT_VOLUME }
                    }
                } else {
                    // All sides share one change strategy: unified changes apply only when every
                    // adapter reports the same unification group. It is re-emitted only when one
                    // adapter reports a different group.
                    val unifiedLevelChangeStrategy = combine(
                        microphoneLevelAdapters.map { levelAdapter ->
                            levelAdapter!!.state.map { it.unificationGroup }.distinctUntilChanged()
                        }
                    ) { groups ->
                        groups.distinct().singleOrNull()?.let { UnifiedLevelChangeStrategy.MINIMUM_BASE }
                            ?: UnifiedLevelChangeStrategy.NONE
                    }

                    // Each adapter's side must be non-null here, or the !! throws. The side picks
                    // which locus of volumeControl the adapter updates.
                    microphoneLevelAdapters.forEach { levelAdapter ->
                        val side = levelAdapter!!.side!!
                        val locus = side.toLocus()

                        // For a hearing aid, enabled comes from the adapter's own state. For a
                        // smart implant or sound processor it comes from the connector's sync
                        // state for the same locus, which needs connectors to be set already.
                        val isEnabled = when (levelAdapter.deviceType) {
                            DeviceType.HearingAid -> levelAdapter.state.map { it.isEnabled }
                            DeviceType.SmartImplant, DeviceType.SoundProcessor ->
                                connectors.get(locus).syncState.asFlow().map { it.isSynced }
                        }

                        // Runs again whenever the enabled flag, the adapter state or the shared
                        // strategy emits. Every emission rebuilds that side's value and pushes the
                        // full control list to the view.
                        combine(isEnabled, levelAdapter.state, unifiedLevelChangeStrategy) { enabled, state, strategy ->
                            updateVolumeControl(
                                levelAdapter.side!!,
                                state.currentLevel.value.toInt(),
                                state.defaultLevel,
                                state.isLevelChangeAllowed,
                                state.validRange,
                                state.displayRange,
                                state.stepSize.value.toInt(),
                                enabled,
                                strategy
                            )
                            // The collectors may run on the Unconfined dispatcher's thread, so the
                            // view is called directly only on the handler's looper thread; on any
                            // other thread the call is posted.
                            if (Thread.currentThread() == handler.looper.thread) {
                                ifViewAttached { view -> view.onControlsUpdated(controls) }
                            } else {
                                handler.post { ifViewAttached { view -> view.onControlsUpdated(controls) } }
                            }
                        }.launchIn(this)
                    }
                }
            }
        }

        /**
         * Runs the block in a child scope for each emitted device set, inside startedScope, so
         * stop() cancels the current block too.
         */
        private fun withAvailableDevice(block: CoroutineScope.(Set<AbstractDevice>) -> Unit) {
            deviceManager
                .availableDevices
                .transformLatest<Set<AbstractDevice>, Unit> { devices -> coroutineScope { block(devices) } }
                .launchIn(startedScope)
        }

        /**
         * Builds one side's volume value from a level adapter's state. The level is converted with
         * toInt, and the result is stored with updateVolume.
         */
        internal fun updateVolumeControl(
            side: Side,
            currentVolume: Int,
            defaultVolume: Volume?,
            isVolumeChangeAllowed: Boolean,
            validRange: ClosedRange<Volume>,
            displayRange: ClosedRange<Volume>,
            stepSize: Int,
            isEnabled: Boolean,
            unifiedLevelChangeStrategy: UnifiedLevelChangeStrategy
        ) {
            val locus = side.toLocus()
            // Reads the current value with !!, so that side must already hold a value. start()
            // fills both sides with DEFAULT_VOLUME, which meets this before any adapter emits.
            updateVolume(locus) { value ->
                val counter = getRequestCounter(volumeControl, locus).get()
                // The current level comes from getValue. For example, if a left edit to 7 is still
                // pending (counter 1) and the device reports 5, the control keeps 7. hasVolumeMore
                // is read again on each rebuild.
                LevelValue.Basic(
                    LevelScale(validRange, displayRange, stepSize),
                    getValue(counter, currentVolume, value!!.value),
                    defaultVolume?.value?.toInt(),
                    isVolumeChangeAllowed,
                    isEnabled,
                    true,
                    true,
                    unifiedLevelChangeStrategy,
                    null,
                    true,
                    hasVolumeMore
                )
            }
        }

        /**
         * Applies the updater to one side of a new Control and stores it. The updater gets null
         * when that side has no value yet, and may return null.
         */
        internal fun updateVolume(locus: Locus, updater: (LevelValue.Basic?) -> LevelValue.Basic?) {
            // Works on a new Control with copied values rather than changing the current one, so
            // older references such as the snapshot taken in setSpapiProgram keep their values.
            val control = volumeControl.copy(values = volumeControl.values.copy())
            control.set(locus, updater(control.get(locus)))
            volumeControl = control
        }

        internal fun updateProgram(locus: Locus, updater: (ProgramValue?) -> ProgramValue?) {
            val control = programControl.copy(values = programControl.values.copy())
            control.set(locus, updater(control.get(locus)))
            programControl = control
        }

        /**
         * Same per-side replacement as updateVolume, but done inside StateFlow.update, which may
         * run the lambda more than once if writers race.
         */
        internal fun updateAudioSource(locus: Locus, updater: (AudioSourceValue?) -> AudioSourceValue?) {
            audioSourceControl.update { current ->
                val control = current.copy(values = current.values.copy())
                control.set(locus, updater(control.get(locus)))
                control
            }
        }

        /**
         * Lets the audio-source analytics logger finish before the base class is destroyed.
         */
        override fun destroy() {
            audioSourceAnalyticsLogger.onDestroy()
            super.destroy()
        }

        /**
         * Asks the view to show the detail screen for the given control, on the handler's thread.
         */
        fun more(control: Control<*>) {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.onShowMore(control) }
            } else {
                handler.post { ifViewAttached { view -> view.onShowMore(control) } }
            }
        }

        /**
         * Clicks on an unfocused notification are ignored. An expanded one is collapsed;
         * otherwise the click expands it.
         */
        fun processAcknowledgeableAlarmClick(notification: AcknowledgeableAlarm, unfocused: Boolean, expanded: Boolean) {
            if (unfocused) {
                return
            }

            if (expanded) {
                if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached { view -> view.onCollapseNotification() }
                } else {
                    handler.post { ifViewAttached { view -> view.onCollapseNotification() } }
                }
            } else {
                if (Thread.currentThread() == handler.looper.thread) {
                    ifViewAttached(ExpandNotificationAction(notification))
                } else {
                    // A different action type is used when the call is posted from another thread;
                    // both are given the same notification.
                    handler.post { ifViewAttached(ExpandNotificationAttachedAction(notification)) }
                }
            }
        }

        fun processControlsCollapsed() {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.onControlsCollapsed() }
            } else {
                handler.post { ifViewAttached { view -> view.onControlsCollapsed() } }
            }
        }

        fun processControlsExpanded() {
            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.onControlsExpanded() }
            } else {
                handler.post { ifViewAttached { view -> view.onControlsExpanded() } }
            }
        }

        /**
         * Only remote-check and pair-hearing-aid alarms lead to navigation. A remote check is
         * logged to analytics before the screen opens. Sound processor alarms are logged as
         * unhandled, and any other alarm is ignored.
         */
        fun processNotificationAction(notification: AcknowledgeableAlarm) {
            when (notification) {
                AcknowledgeableAlarm.RemoteCheckDue -> {
                    analyticsLogger.logRemoteCheckEnteredFromNotification()
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onOpenRemoteCheck() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onOpenRemoteCheck() } }
                    }
                }

                is AcknowledgeableAlarm.SoundProcessor -> {
                    SLog.w("SP %s acknowledgeable alarm action is not handled.", notification.type.name)
                }

                AcknowledgeableAlarm.PairHearingAid -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onStartHearingAidOnBoarding() }
                    } else {
                        handler.post { ifViewAttached { view -> view.onStartHearingAidOnBoarding() } }
                    }
                }

                else -> {}
            }
        }

        /**
         * Sound processor alarms are removed from the view and then cleared on the connector for
         * their locus. Remote-check and pair-hearing-aid alarms are only marked dismissed in
         * storage.
         */
        fun processNotificationDismiss(notification: AcknowledgeableAlarm) {
            when (notification) {
                is AcknowledgeableAlarm.SoundProcessor -> {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onDismissNotification(notification) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onDismissNotification(notification) } }
                    }

                    // Runs after the view has been told, so the notification disappears without
                    // waiting for the device.
                    clearAcknowledgeableAlarms(notification.locus)
                }

                AcknowledgeableAlarm.RemoteCheckDue -> {
                    // Errors are swallowed. The subscription is not added to disposables, so
                    // stop() does not cancel it.
                    notificationStateDao.dismissRemoteCheckAcknowledgeableAlarm()
                        .subscribeOn(Schedulers.io())
                        .onErrorComplete()
                        .subscribe()
                }

                AcknowledgeableAlarm.PairHearingAid -> {
                    // Runs the suspending DAO call on the IO dispatcher as a Completable. Like the
                    // remote-check branch, errors are ignored and the subscription is not tracked.
                    rxCompletable(dispatcherProvider.IO) {
                        notificationStateDao.dismissPairHearingAidAlarm()
                    }
                        .onErrorComplete()
                        .subscribe()
                }

                else -> {}
            }
        }

        /**
         * Saves the system-sounds notification as dismissed, then opens the audio streaming
         * settings only if the save succeeded. A failure is only logged.
         */
        fun processSystemSoundsClick() {
            disposables += settingsDao.setSystemSoundsDismissed(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onShowSettingsAudioStreaming() }
                        } else {
                            handler.post { ifViewAttached { view -> view.onShowSettingsAudioStreaming() } }
                        }
                    },
                    { SLog.e("Failed to dismiss system sounds", it) }
                )
        }

        /**
         * Saves which control is expanded, or null for none, on the IO scheduler. Errors are not
         * handled here.
         */
        fun setExpandedControl(id: Int?) {
            disposables += settingsDao.setExpandedRootControl(id)
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        /**
         * Sets a hearing aid's selected accessory. A side whose current value is not a hearing aid
         * audio-source value is left as it is. The device write goes through
         * SetHaAudioInputConnectorsAction for that single side.
         */
        fun setHaAudioInput(event: ControlValuesChangedEvent.HaAudioSource) {
            updateValues(
                audioSourceControl.value,
                event.newValues,
                { locus, audioInput ->
                    updateAudioSource(locus) { value ->
                        (value as? AudioSourceValue.HaAudioSourceValue)?.copy(selectedAccessory = audioInput) ?: value
                    }
                },
                { locus, connectors, audioInput -> SetHaAudioInputConnectorsAction(BiPair.Nullable(locus, audioInput, null), this)(connectors) },
            )
        }

        /**
         * Logs the change, then selects the new program on each side that holds a hearing aid
         * program value; other values pass through unchanged.
         */
        fun setHaProgram(event: ControlValuesChangedEvent.HaProgram) {
            analyticsLogger.logHearingAidProgramChange(event)

            updateValues(
                programControl,
                event.newValues,
                { locus, program ->
                    updateProgram(locus) { value ->
                        (value as? ProgramValue.HaProgramValue)?.copy(selectedProgram = program) ?: value
                    }
                },
                { locus, connectors, program -> HaProgramCompletables(BiPair.Nullable(locus, program, null), this)(connectors) },
            )
        }

        /**
         * Selects one quick filter per side by rebuilding the filter list with only the chosen
         * type marked selected.
         */
        fun setQuickFilterProgram(event: ControlValuesChangedEvent.HaFilter) {
            analyticsLogger.logHaQuickFilterSelectionChanged(event)

            updateValues(
                programControl,
                event.newValues,
                { locus, filter ->
                    updateProgram(locus) { value ->
                        (value as? ProgramValue.HaProgramValue)?.let { haValue ->
                            haValue.copy(filters = haValue.filters.map {
                                // For example, with filters of types A and B and B chosen, the
                                // list becomes A unselected and B selected; the order is kept.
                                HearingAidQuickFilter(it.type, it.type == filter.type)
                            })
                        } ?: value
                    }
                },
                { locus, connectors, filter -> QuickFilterCompletables(BiPair.Nullable(locus, filter, null), this)(connectors) },
            )
        }

        /**
         * The sound processor version of the audio-source edit. Each edited side's connector is
         * sent setCurrentAudioInput directly.
         */
        fun setSpapiAudioSource(event: ControlValuesChangedEvent.SpAudioSource) {
            updateValues(
                audioSourceControl.value,
                event.newValues,
                { locus, audioInput ->
                    updateAudioSource(locus) { value ->
                        (value as? AudioSourceValue.SpapiAudioSourceValue)?.copy(currentAudioInput = audioInput) ?: value
                    }
                },
                { locus, connectors, audioInput -> connectors.get(locus).setCurrentAudioInput(audioInput) },
            )
        }

        /**
         * Logs the change, then sets the active program on each edited side. The device write is
         * skipped for a side whose program was already the requested one.
         */
        fun setSpapiProgram(event: ControlValuesChangedEvent.SpProgram) {
            analyticsLogger.logSoundProcessorProgramChange(event)

            // Taken before updateValues applies the local change. Because updateProgram replaces
            // programControl, this snapshot still holds the old values when the remote lambda
            // compares against it.
            val previousProgramControl = programControl.copy()
            updateValues(
                programControl,
                event.newValues,
                { locus, program ->
                    updateProgram(locus) { value ->
                        (value as? ProgramValue.SpapiProgramValue)?.copy(activeProgram = program.activeProgram) ?: value
                    }
                },
                { locus, connectors, program ->
                    val previousValue = previousProgramControl.get(locus) as? ProgramValue.SpapiProgramValue
                    // For example, if the left side was already on the requested program, only the
                    // right side's connector gets setActiveProgram; the left side completes at
                    // once.
                    if (previousValue?.activeProgram == program.activeProgram) {
                        Completable.complete()
                    } else {
                        connectors.get(locus).setActiveProgram(program.activeProgram)
                    }
                },
            )
        }

        /**
         * Same pattern as setSpapiProgram, for the spatial noise reduction enabled flag: local
         * update first, device write only for sides whose previous flag differs.
         */
        fun setSpatialNrEnabled(event: ControlValuesChangedEvent.SpFilter) {
            analyticsLogger.logForwardFocusEnabled(event)

            val previousProgramControl = programControl.copy()
            updateValues(
                programControl,
                event.newValues,
                { locus, spatialNrEnabled ->
                    updateProgram(locus) { value ->
                        (value as? ProgramValue.SpapiProgramValue)?.copy(spatialNrEnabled = spatialNrEnabled) ?: value
                    }
                },
                { locus, connectors, spatialNrEnabled ->
                    val previousValue = previousProgramControl.get(locus) as? ProgramValue.SpapiProgramValue
                    if (previousValue?.spatialNrEnabled == spatialNrEnabled) {
                        Completable.complete()
                    } else {
                        connectors.get(locus).setSpatialNrEnabled(spatialNrEnabled)
                    }
                },
            )
        }

        /**
         * Logs the change with the device types of the modified side; connectors must already be
         * set. Each new level is cast to LevelValue.Basic, so any other level type throws.
         */
        fun setVolume(event: ControlValuesChangedEvent.Level) {
            analyticsLogger.logIncrementalChange(connectors.getDeviceTypes(event.modifiedSide), event)

            updateValues(
                volumeControl,
                event.newValues,
                { locus, level -> updateVolume(locus) { level as LevelValue.Basic } },
                { locus, connectors, level -> SetVolumeConnectors(BiPair.Nullable(locus, level, null), this)(connectors) },
            )
        }

        /**
         * Setup order matters: the scope and default controls have to exist before the
         * subscriptions below can emit and read them.
         */
        override fun start() {
            super.start()

            startedScope = CoroutineScope(SupervisorJob() + dispatcherProvider.Unconfined)

            // Both sides start from the defaults on every start(), so values from a previous start
            // are dropped.
            volumeControl = Control(
                ControlTarget.VOLUME,
                BiPair.Nullable(DEFAULT_VOLUME, DEFAULT_VOLUME)
            )
            programControl = Control(
                ControlTarget.PROGRAM,
                BiPair.Nullable(DEFAULT_PROGRAM, DEFAULT_PROGRAM)
            )

            // Once the service is available, the connector fields are stored first, because the
            // three refreshes that follow read them. The view then gets one full list of controls.
            disposables += service
                .doOnSuccess { service ->
                    connectors = service.connectors
                    usableConnectors = service.usableConnectors.toTypedArray()

                    updateVolumeControl()
                    updateAllSoundProcessorControls()
                    updateAllHearingAidControls()

                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onControlsUpdated(controls) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onControlsUpdated(controls) } }
                    }
                }
                .subscribe()

            // Forwards every laterality change from the service to the view.
            disposables += service
                .flatMapObservable { service -> service.laterality }
                .observeOnMain()
                .subscribe { laterality ->
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onLateralityChanged(laterality) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onLateralityChanged(laterality) } }
                    }
                }

            // Rebuilds the sound processor program values whenever usability or any
            // program-related connector value changes on either side. The view is updated only
            // when the rebuilt control is a different value.
            disposables += service
                .flatMapObservable { service -> createProgramObservable(service.connectors) }
                .doOnNext { updateProgramControl() }
                .map { programControl }
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onControlsUpdated(controls) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onControlsUpdated(controls) } }
                    }
                }

            // Refreshes the hearing aid program side at most once per THROTTLE_INTERVAL, and only
            // when the selected program or the connection state changed.
            disposables += haInstrumentStateWhenBimodal(hearingAidManager)
                .throttleLatest(THROTTLE_INTERVAL, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current ->
                    previous.hearingAid?.selectedProgram == current.hearingAid?.selectedProgram &&
                            previous.hearingAid?.state == current.hearingAid?.state
                }
                .doOnNext { updateHearingAidProgramControl() }
                .map { programControl }
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onControlsUpdated(controls) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onControlsUpdated(controls) } }
                    }
                }

            // Same flow as the program stream, for the sound processor audio inputs.
            disposables += service
                .flatMapObservable { service -> createAudioSourcesObservable(service.connectors) }
                .doOnNext { updateAudioSourceControl() }
                .map { audioSourceControl.value }
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onControlsUpdated(controls) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onControlsUpdated(controls) } }
                    }
                }

            // Hearing aid audio sources are refreshed only when the input list or the connection
            // state changed, throttled like the program stream.
            disposables += haInstrumentStateWhenBimodal(hearingAidManager)
                .throttleLatest(THROTTLE_INTERVAL, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current ->
                    previous.hearingAid?.audioInputs == current.hearingAid?.audioInputs &&
                            previous.hearingAid?.state == current.hearingAid?.state
                }
                .doOnNext { updateHearingAidAudioSourceControl() }
                .map { audioSourceControl.value }
                .distinctUntilChanged()
                .observeOnMain()
                .subscribe {
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onControlsUpdated(controls) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onControlsUpdated(controls) } }
                    }
                }

            // Reads the stored expanded control id on IO and expands it in the view. Each emitted
            // id is dereferenced with !!.
            disposables += settingsDao.getExpandedRootControl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { id ->
                    if (Thread.currentThread() == handler.looper.thread) {
                        ifViewAttached { view -> view.onExpandControl(id!!) }
                    } else {
                        handler.post { ifViewAttached { view -> view.onExpandControl(id!!) } }
                    }
                }

            // Analytics feeds, throttled to THROTTLE_ANALYTICS_INTERVAL. This one reports the
            // hearing aid program list only when the list changes.
            disposables += haInstrumentStateWhenBimodal(hearingAidManager)
                .throttleLatest(THROTTLE_ANALYTICS_INTERVAL, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current ->
                    previous.hearingAid?.programs == current.hearingAid?.programs
                }
                .doOnNext { state -> setAnalyticsHearingAidPrograms(state.hearingAid) }
                .subscribe()

            // States without a selected program are dropped before throttling. throttleLast then
            // reports the latest selected program at the end of each window, and only if it
            // differs from the last one reported.
            disposables += haInstrumentStateWhenBimodal(hearingAidManager)
                .filter { state -> state.hearingAid?.selectedProgram != null }
                .throttleLast(THROTTLE_ANALYTICS_INTERVAL, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current ->
                    previous.hearingAid?.selectedProgram == current.hearingAid?.selectedProgram
                }
                .doOnNext { state -> setAnalyticsHearingAidActiveProgram(state.hearingAid) }
                .subscribe()

            // Reports audio inputs again when the inputs or the phone clip pairing state change; a
            // charging change alone does not trigger a report.
            disposables += haInstrumentStateWhenBimodal(hearingAidManager)
                .throttleLast(THROTTLE_ANALYTICS_INTERVAL, TimeUnit.MILLISECONDS)
                .distinctUntilChanged { previous, current ->
                    previous.hearingAid?.audioInputs == current.hearingAid?.audioInputs &&
                            previous.hearingAid?.phoneClipPairingState == current.hearingAid?.phoneClipPairingState
                }
                .doOnNext { state -> setAnalyticsHearingAidAudioInputs(state.hearingAid) }
                .subscribe()

            // In-app notifications are observed only once the service and its connectors are
            // available.
            disposables += service
                .map { it.connectors }
                .observeOnMain()
                .subscribe { connectors -> observeInAppNotifications(connectors) }
        }

        /**
         * Calling stop() without an earlier start() throws, because startedScope is lateinit.
         */
        override fun stop() {
            startedScope.cancel()
            disposables.clear()
            super.stop()
        }

        /**
         * Refreshes both hearing aid controls from the hearing aid manager's current state. All
         * the refresh methods synchronize on the presenter, so they do not interleave.
         */
        @Synchronized
        private fun updateAllHearingAidControls() {
            updateHearingAidProgramControl()
            updateHearingAidAudioSourceControl()
        }

        @Synchronized
        private fun updateHearingAidAudioSourceControl() {
            // Nothing is updated unless a hearing aid is present and pairing is complete. The
            // value can only be changed while the hearing aid is Connected.
            hearingAidManager.instrumentState.hearingAid
                ?.takeIf { hearingAidManager.apiState.pairingState == HaPairingState.PairingComplete }
                ?.also { hearingAid ->
                    updateAudioSourceControl(
                        locus = hearingAid.side.locus,
                        hearingAid = hearingAid,
                        isUpdatable = hearingAid.state == HaState.Connected
                    )
                }
        }

        /**
         * The updater is built from the hearing aid state and this presenter, and is applied to
         * the hearing aid's locus.
         */
        private fun updateAudioSourceControl(locus: Locus, hearingAid: HaHearingAid, isUpdatable: Boolean) {
            updateAudioSource(locus, AudioSourceUpdater(isUpdatable, hearingAid, this))
        }

        @Synchronized
        private fun updateHearingAidProgramControl() {
            hearingAidManager.instrumentState.hearingAid
                ?.takeIf { hearingAidManager.apiState.pairingState == HaPairingState.PairingComplete }
                ?.also { hearingAid ->
                    updateProgramControl(
                        locus = hearingAid.side.locus,
                        hearingAid = hearingAid,
                        isUpdatable = hearingAid.state == HaState.Connected
                    )
                }
        }

        private fun updateProgramControl(
            locus: Locus,
            hearingAid: HaHearingAid,
            isUpdatable: Boolean
        ) {
            // The updater is applied to the hearing aid's locus, in the same way as the
            // audio-source update.
            updateProgram(locus, ProgramUpdater(isUpdatable, hearingAid, this))
        }

        /**
         * Program first, then audio source, for every paired connector. This is also run after a
         * failed device write to restore values from the device.
         */
        @Synchronized
        private fun updateAllSoundProcessorControls() {
            updateProgramControl()
            updateAudioSourceControl()
        }

        @Synchronized
        private fun updateAudioSourceControl() {
            // Unpaired connectors are skipped, so their side keeps whatever value it already had.
            connectors.forEach { spapiConnector ->
                if (spapiConnector.isPaired) {
                    updateAudioSourceControl(spapiConnector)
                }
            }
        }

        private fun updateAudioSourceControl(spapiConnector: SpapiConnector) {
            // A connector without audio-input control, or one that is not usable, gets the default
            // value marked unavailable, keeping its sync flag so the view can reflect it.
            if (spapiConnector.capabilities.hasCurrentAudioInputControl && spapiConnector.isUsable) {
                // Until all four connector values have arrived, the side is left unchanged.
                if (spapiConnector.deviceConfiguration.hasValue() &&
                    spapiConnector.currentAudioInputType.hasValue() &&
                    spapiConnector.audioInputState.hasValue() &&
                    spapiConnector.audioInputs.hasValue()
                ) {
                    // During a sync, an existing available sound processor value is kept and only
                    // marked not synced. Otherwise the full value is rebuilt from the connector.
                    updateAudioSource(spapiConnector.locus) { value ->
                        if (!spapiConnector.shouldUpdateControlLevels &&
                            (value == null || value.isAvailable) &&
                            value is AudioSourceValue.SpapiAudioSourceValue
                        ) {
                            value.copy(isSynced = false)
                        } else {
                            val counter = getRequestCounter(audioSourceControl.value, spapiConnector.locus).get()
                            // The list is sorted by ORDERED_SPAPI_AUDIO_INPUTS first, so both the
                            // duplicate removal and the input lookup below see the same order.
                            val audioInputs = spapiConnector.audioInputs.value!!.sort()

                            // Drop inputs that are the same as an earlier one in the sorted list
                            val distinctAudioInputs = mutableListOf<AudioInputVal>()
                            // Marks the indices of later duplicates. Each input is compared only
                            // with later ones that are not yet marked. For example, [A, B, A']
                            // where A' is the same as A gives [A, B].
                            val duplicates = SparseBooleanArray()
                            for (i in audioInputs.indices) {
                                if (duplicates.get(i, false)) continue
                                val audioInput = audioInputs[i]
                                distinctAudioInputs.add(audioInput)
                                for (j in i + 1 until audioInputs.size) {
                                    if (!duplicates.get(j, false) && audioInput.isTheSame(audioInputs[j])) {
                                        duplicates.put(j, true)
                                    }
                                }
                            }

                            // Uses the full sorted list, not the distinct one, to find the input
                            // matching the device's current input type.
                            val audioInput = findAudioInputByType(
                                audioInputs,
                                spapiConnector.currentAudioInputType.value!!
                            )
                            // The previous selection wins when one exists. If no request is
                            // pending, getValue still returns the device's input, so this only
                            // matters while the counter is above zero.
                            val currentAudioInput =
                                (value as? AudioSourceValue.SpapiAudioSourceValue)?.currentAudioInput ?: audioInput

                            // The input state, distinct inputs, sync flag and telecoil permissions
                            // always come from the device. Only the selected input is held back
                            // while a request is pending.
                            AudioSourceValue.SpapiAudioSourceValue(
                                getValue(counter, audioInput, currentAudioInput),
                                spapiConnector.audioInputState.value!!,
                                distinctAudioInputs,
                                spapiConnector.isSynced,
                                spapiConnector.clinicallyAllowedFeatures.isTelecoil,
                                spapiConnector.clinicallyAllowedFeatures.isAutoTelecoil,
                                audioSourceMoreSupported,
                                hasAudioSourcesControl
                            )
                        }
                    }
                }
            } else {
                updateAudioSource(spapiConnector.locus) {
                    DEFAULT_AUDIO_SOURCE.copy(isSynced = spapiConnector.isSynced, isAvailable = false)
                }
            }
        }

        @Synchronized
        private fun updateProgramControl() {
            connectors.forEach { spapiConnector ->
                if (spapiConnector.isPaired) {
                    updateProgramControl(spapiConnector)
                }
            }
        }

        /**
         * Builds a side's sound processor program value. Connectors without program control, or
         * that are not usable, fall back to the default program marked unavailable.
         */
        private fun updateProgramControl(spapiConnector: SpapiConnector) {
            if (spapiConnector.capabilities.hasProgramsControl && spapiConnector.isUsable) {
                // The side stays unchanged until configuration, classifier and active program have
                // all arrived.
                if (spapiConnector.deviceConfiguration.hasValue() &&
                    spapiConnector.classifier.hasValue() &&
                    spapiConnector.activeProgram.hasValue()
                ) {
                    val programs = spapiConnector.deviceConfiguration.value!!.programsData

                    val activeProgram = spapiConnector.activeProgram.value!!
                    // Null when the active program is not among the configured programs; the
                    // spatial mode then cannot be automatic.
                    val definedProgram = programs.firstOrNull { it.activeProgram == activeProgram }
                    // Spatial noise reduction counts as available only if the processor model
                    // supports both the enabled control and the active-status control.
                    val spatialNrModeAvailable = spapiConnector.capabilities
                        .hasSpatialNrEnabledControl(spapiConnector.processorModel) && spapiConnector.capabilities
                        .hasSpatialNrActiveControl(spapiConnector.processorModel)
                    // For example, if both controls are supported and the active program's icon is
                    // FF_IN_SCAN, the mode is AUTOMATIC; any other icon gives STANDARD; without
                    // support it is HIDDEN.
                    val spatialNrMode = when {
                        spatialNrModeAvailable && definedProgram?.icon == Icon2Val.Enum.FF_IN_SCAN -> SpatialNrMode.AUTOMATIC
                        spatialNrModeAvailable -> SpatialNrMode.STANDARD
                        else -> SpatialNrMode.HIDDEN
                    }

                    // In automatic mode this is allowed without the clinical permission; in
                    // standard mode it also needs clinicallyAllowedFeatures.isSpatialNr.
                    val forcedSpatialNrAllowed = spatialNrModeAvailable &&
                            (spatialNrMode == SpatialNrMode.AUTOMATIC || spapiConnector.clinicallyAllowedFeatures.isSpatialNr)

                    // As with audio sources, a syncing connector only marks its existing available
                    // value as not synced.
                    updateProgram(spapiConnector.locus) { value ->
                        if (!spapiConnector.shouldUpdateControlLevels &&
                            (value == null || value.isAvailable) &&
                            value is ProgramValue.SpapiProgramValue
                        ) {
                            value.copy(isSynced = false)
                        } else {
                            val counter = getRequestCounter(programControl, spapiConnector.locus).get()
                            val previousValue = value as? ProgramValue.SpapiProgramValue
                            // Without a previous sound processor value, the fallbacks are the
                            // device's program and mode, with spatial noise reduction unavailable
                            // and disabled.
                            val previousActiveProgram = previousValue?.activeProgram ?: activeProgram
                            val previousSpatialNrAvailable = previousValue?.isSpatialNrAvailable ?: false
                            val previousSpatialNrEnabled =
                                previousValue?.spatialNrEnabled ?: SpatialNrEnabledVal.Enum.DISABLED
                            val previousSpatialNrMode = previousValue?.spatialNrMode ?: spatialNrMode

                            // Active program, spatial availability, enabled flag and mode keep
                            // their previous values while a request is pending. The classifier and
                            // spatial active status always follow the device, and a missing active
                            // status counts as INACTIVE.
                            ProgramValue.SpapiProgramValue(
                                getValue(counter, activeProgram, previousActiveProgram),
                                programs,
                                spapiConnector.classifier.value!!,
                                getValue(counter, forcedSpatialNrAllowed, previousSpatialNrAvailable),
                                getValue(
                                    counter,
                                    spapiConnector.spatialNrEnabled.value ?: SpatialNrEnabledVal.Enum.DISABLED,
                                    previousSpatialNrEnabled
                                ),
                                spapiConnector.spatialNrActive.value ?: SpatialNrActiveVal.Enum.INACTIVE,
                                getValue(counter, spatialNrMode, previousSpatialNrMode),
                                spapiConnector.isSynced,
                                hasProgramsControl,
                                false
                            )
                        }
                    }
                }
            } else {
                updateProgram(spapiConnector.locus) {
                    DEFAULT_PROGRAM.copy(isSynced = spapiConnector.isSynced, isAvailable = false)
                }
            }
        }

        /**
         * Picks the counter that a refresh of one side should read. While an edit to both sides is
         * pending, the shared counter takes priority for both sides. Otherwise, RIGHT reads the
         * right counter and every other locus reads the left one. An unknown target throws.
         */
        private fun getRequestCounter(control: Control<out ControlValue>, locus: Locus): AtomicInteger {
            return requestCounter[control.target]?.let { atomicInteger ->
                when {
                    atomicInteger.third.get() > 0 -> atomicInteger.third
                    locus == Locus.RIGHT -> atomicInteger.second
                    else -> atomicInteger.first
                }
            } ?: throw IllegalArgumentException(
                "No counter for ${control.target}"
            )
        }

        /**
         * Picks the counter for an edit. Values for both sides select the shared counter, right
         * only selects the right counter, and anything else, including all-null values, selects
         * the left counter.
         */
        private fun <V : Any> getRequestCounter(control: Control<out ControlValue>, newValues: BiPair.Nullable<V>): AtomicInteger {
            return requestCounter[control.target]?.let { atomicInteger ->
                when {
                    newValues.left != null && newValues.right != null -> atomicInteger.third
                    newValues.right != null -> atomicInteger.second
                    else -> atomicInteger.first
                }
            } ?: throw IllegalArgumentException(
                "No counter for ${control.target}"
            )
        }

        // Keep the local value while requests for it are still pending
        private fun <T> getValue(
            counter: Int,
            newValue: T,
            oldValue: T
        ): T {
            // With COUNTER_THRESHOLD at 0, any pending request keeps the old value. For example,
            // counter 1 gives oldValue and counter 0 gives newValue.
            return when {
                counter > COUNTER_THRESHOLD -> oldValue
                else -> newValue
            }
        }

        private fun findAudioInputByType(
            audioInputs: List<AudioInputVal>,
            type: AudioInputTypeVal.Enum
        ): AudioInputVal? {
            // Inputs without a type never match.
            val audioInput = audioInputs.firstOrNull { it.audioInputType?.get() == type }
            // Returns the first input equivalent to the typed match, according to isTheSame, which
            // in a sorted list is the earliest of its duplicates.
            return audioInputs.firstOrNull { it.isTheSame(audioInput) }
        }

        /**
         * The core of an edit: mark the request pending, apply it locally, show it, then write it
         * to the device and release the pending mark when the write ends.
         */
        private fun updateValue(
            counter: AtomicInteger,
            updateControl: () -> Unit,
            updateRemote: (connectors: SpapiConnectors) -> Completable
        ) {
            // Incremented before the local update and the remote call, so refreshes that arrive in
            // between keep the user's value.
            counter.incrementAndGet()
            updateControl()

            if (Thread.currentThread() == handler.looper.thread) {
                ifViewAttached { view -> view.onControlsUpdated(controls) }
            } else {
                handler.post { ifViewAttached { view -> view.onControlsUpdated(controls) } }
            }
            // Guarded so the counter drops only once, even though both the error handler and
            // doFinally call decrement.
            var hasDecremented = false
            fun decrement() {
                if (!hasDecremented) {
                    counter.decrementAndGet()
                    hasDecremented = true
                }
            }
            // The write subscribes on IO and is added to disposables, so stop() cancels it. On
            // cancellation doFinally still releases the counter.
            disposables +=
                service
                    .flatMapCompletable { service ->
                        updateRemote(service.connectors)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorComplete {
                        // Decrements before refreshing, so getValue sees no pending request and
                        // the controls return to the device's actual values. Returning true turns
                        // the error into completion.
                        decrement()
                        updateAllSoundProcessorControls()
                        updateAllHearingAidControls()
                        true
                    }
                    .doFinally {
                        // Releases the pending mark after success, error or cancellation; after an
                        // error it does nothing, because the error handler already released it.
                        decrement()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (Thread.currentThread() == handler.looper.thread) {
                            ifViewAttached { view -> view.onControlsUpdated(controls) }
                        } else {
                            handler.post { ifViewAttached { view -> view.onControlsUpdated(controls) } }
                        }
                    }
        }

        /**
         * Clears every acknowledgeable alarm on the connector for the given locus; a failure is
         * only logged.
         */
        private fun clearAcknowledgeableAlarms(locus: Locus) {
            disposables += service
                .map { it.connectors.get(locus) }
                .flatMapCompletable { connector -> connector.clearAllAcknowledgeableAlarms() }
                .subscribeOn(Schedulers.io())
                .observeOnMain()
                .subscribe({}, { SLog.e("Failed to clear acknowledgeable alarms", it) })
        }

        /**
         * Reports the selected program's index and environment for the hearing aid's side; nothing
         * is reported without a hearing aid or a selected program.
         */
        @Synchronized
        private fun setAnalyticsHearingAidActiveProgram(hearingAid: HaHearingAid?) {
            hearingAid
                ?.selectedProgram
                ?.let { program ->
                    analyticsLogger.setHearingAidActiveProgram(
                        hearingAid.side.locus,
                        program.programIndex,
                        program.environment
                    )
                }
        }

        /**
         * Reports the inputs together with phone clip pairing, where only Paired counts as true,
         * and the charging flag for the hearing aid's side.
         */
        @Synchronized
        private fun setAnalyticsHearingAidAudioInputs(haHearingAid: HaHearingAid?) {
            haHearingAid?.also {
                analyticsLogger.setAudioSources(
                    haHearingAid.side.locus,
                    haHearingAid.audioInputs,
                    haHearingAid.phoneClipPairingState == HaPhoneClipPairingState.Paired,
                    haHearingAid.isCharging
                )
            }
        }

        @Synchronized
        private fun setAnalyticsHearingAidPrograms(haHearingAid: HaHearingAid?) {
            haHearingAid?.also {
                analyticsLogger.setHearingAidPrograms(
                    haHearingAid.side.locus,
                    haHearingAid.programs
                )
            }
        }

        /**
         * Visible only while disabling system sounds is required and the user has not dismissed
         * it. For example, required true and dismissed false gives true. Repeated equal values are
         * dropped.
         */
        private fun observeSystemSounds(): Observable<Boolean> {
            return Observable.combineLatest(
                connectorHelper.observeSystemSoundsDisableRequired(osSettingsStateObservable, spapiManager),
                settingsDao.systemSoundsDismissed,
                { systemSoundsDisableRequired, systemSoundsDismissed -> systemSoundsDisableRequired && !systemSoundsDismissed }
            )
                .distinctUntilChanged()
        }

        /**
         * Rebuilds the notifications whenever system-sound visibility, either side's sync state or
         * the alarm list emits. The sync states are used only to trigger a rebuild; their values
         * are ignored.
         */
        private fun observeInAppNotifications(connectors: SpapiConnectors) {
            disposables += Observable.combineLatest(
                observeSystemSounds(),
                connectors.left.syncState,
                connectors.right.syncState,
                connectors.acknowledgeableAlarms,
                { systemSoundsVisible, _, _, acknowledgeableAlarms ->
                    InAppNotifications(systemSoundsVisible, acknowledgeableAlarms)
                }
            )
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .observeOnMain()
                .subscribe(
                    { notifications ->
                        if (Thread.currentThread() == handler.looper.thread) {
                            // Laterality is read from the connectors at delivery time and must be
                            // non-null, or the !! throws.
                            ifViewAttached { view -> view.onShowInAppNotifications(connectors.laterality.value!!, notifications) }
                        } else {
                            handler.post {
                                ifViewAttached { view -> view.onShowInAppNotifications(connectors.laterality.value!!, notifications) }
                            }
                        }
                    },
                    { SLog.e("Failed to observe in-app notifications", it) }
                )
        }

        /**
         * Combines per-side change streams into one signal, which first fires once both sides have
         * emitted and then on every later emission from either side.
         */
        private fun combineSpapiControlChanges(
            connectors: SpapiConnectors,
            controlValues: (SpapiConnector) -> List<Observable<*>>
        ): Observable<Unit> {
            return Observable.combineLatest(
                Locus.values.map { locus -> observeChanges(locus, connectors, controlValues(connectors.get(locus))) }
            ) { Unit }
        }

        private fun observeChanges(
            locus: Locus,
            connectors: SpapiConnectors,
            controlValues: List<Observable<*>>
        ): Observable<Unit> {
            // switchOnNext drops a side's previous inner stream whenever its usability changes, so
            // an unusable side no longer drives refreshes.
            return Observable.switchOnNext(
                connectors.get(locus).usabilityState.map { isUsable ->
                    this.connectors = connectors
                    // Each usability emission also refreshes the shared connector fields, so
                    // capability getters and refreshes read the current usable set.
                    usableConnectors = connectors.filter { it.isUsable }.toTypedArray()
                    // A usable side emits on any change of its listed values, at most once per
                    // THROTTLE_INTERVAL. An unusable side emits once, so the refresh can show it
                    // as unavailable.
                    if (isUsable) {
                        Observable.combineLatest(controlValues) { Unit }
                            .throttleLatest(THROTTLE_INTERVAL, TimeUnit.MILLISECONDS)
                    } else {
                        Observable.just(Unit)
                    }
                }
            )
        }

        /**
         * Signals when any value the audio-source refresh reads changes on either side.
         */
        private fun createAudioSourcesObservable(connectors: SpapiConnectors): Observable<Unit> {
            return combineSpapiControlChanges(connectors) { connector ->
                listOf(
                    connector.deviceConfiguration,
                    connector.currentAudioInputType,
                    connector.audioInputState,
                    connector.audioInputs
                )
            }
        }

        /**
         * Signals when any value the program refresh reads changes on either side. The spatial
         * noise reduction values are included even though the refresh does not wait for them.
         */
        private fun createProgramObservable(connectors: SpapiConnectors): Observable<Unit> {
            return combineSpapiControlChanges(connectors) { connector ->
                listOf(
                    connector.deviceConfiguration,
                    connector.classifier,
                    connector.activeProgram,
                    connector.spatialNrEnabled,
                    connector.spatialNrActive
                )
            }
        }

        /**
         * Keeps each action's type and selection, in the same order.
         */
        internal fun List<HaQuickAction>.toQuickFilters(): List<HearingAidQuickFilter> =
            map { action -> HearingAidQuickFilter(action.type, action.isSelected) }

        /**
         * Built at construction with the live audio-source StateFlow and a laterality stream from
         * the service. destroy() calls its onDestroy before the base class is destroyed.
         */
        private val audioSourceAnalyticsLogger: ControlsAudioSourceAnalyticsLogger = ControlsAudioSourceAnalyticsLogger(
            analyticsLogger,
            service.flatMapObservable { service -> service.connectors.laterality },
            audioSourceControl
        )

        companion object {
            // Throttle window in milliseconds for control refreshes from connectors and hearing
            // aid state.
            @VisibleForTesting
            const val THROTTLE_INTERVAL = 200L

            // Throttle window in milliseconds for the analytics reports.
            const val THROTTLE_ANALYTICS_INTERVAL = 5000L

            // A request counter above this value makes getValue keep the local value.
            private const val COUNTER_THRESHOLD = 0

            // Sort order for sound processor inputs. Inputs with no type sort between
            // WIRED_ACCESSORY and MICS_ONLY. A type not listed gets index -1 and sorts before all
            // listed ones.
            @VisibleForTesting
            val ORDERED_SPAPI_AUDIO_INPUTS = listOf(
                AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO,
                AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE,
                AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1,
                AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2,
                AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3,
                AudioInputTypeVal.Enum.AUTO_TELECOIL,
                AudioInputTypeVal.Enum.TELECOIL,
                AudioInputTypeVal.Enum.WIRED_ACCESSORY,
                null,
                AudioInputTypeVal.Enum.MICS_ONLY
            )

            // A zero-range placeholder used before a level adapter reports, and when any device
            // lacks a level adapter.
            internal val DEFAULT_VOLUME = LevelValue.Basic(
                LevelScale(0, 0, 0, 0, 0),
                0,
                changeStrategy = UnifiedLevelChangeStrategy.MINIMUM_BASE
            )

            // Placeholder program value on PROG_1 with no programs and an inactive classifier,
            // used at start and for unavailable sides.
            internal val DEFAULT_PROGRAM = ProgramValue.SpapiProgramValue(
                ControlActiveProgramVal.Enum.PROG_1,
                emptyList(),
                StatusClassifierVal.Enum.INACTIVE
            )

            // Placeholder audio source with no current input, STANDBY state and no inputs.
            val DEFAULT_AUDIO_SOURCE = AudioSourceValue.SpapiAudioSourceValue(
                null,
                StatusCurrentAudioInputActiveVal.Enum.STANDBY,
                emptyList()
            )

            // sortedBy is stable, so inputs with the same rank keep their original relative order.
            @VisibleForTesting
            @JvmName("sortSpapiAudioInputs")
            fun List<AudioInputVal>.sort(): List<AudioInputVal> =
                sortedBy { ORDERED_SPAPI_AUDIO_INPUTS.indexOf(it.audioInputType?.get()) }

            // Orders hearing aid programs by ascending programIndex.
            @VisibleForTesting
            @JvmName("sortHaAudioInputs")
            fun List<HaProgram>.sort(): List<HaProgram> =
                sortedBy { it.programIndex }
        }
    }
}
