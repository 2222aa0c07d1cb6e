/*
 * Defines the Sound Check screen: a per-side state model built from backlink audio session states,
 * plus stop reasons, save results, errors, the view callbacks and a presenter that runs recording,
 * playback, saving, sharing and deletion. The presenter reserves a processor operation slot. Once
 * the previous stop has finished (signalled through isReadyToStart), it connects to the service
 * and creates one BacklinkAudioSession per usable connector. It then combines session state, sync
 * state, streaming compatibility and the reservation into one State per side, held in
 * currentState. When a session leaves Stopping, the recording is saved before the new state is
 * published, and stop() waits briefly for saves before tearing everything down. View callbacks are
 * run directly on the handler's looper thread or posted to it.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.screen

import android.os.Build
import androidx.annotation.UiThread
import com.privario.common.util.IoUtils
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.util.usableConnectors
import com.privario.nucleussmart.device.abstraction.spapi.model.id
import com.privario.nucleussmart.features.soundcheck.presentation.analytics.SoundCheckAnalyticsLogger
import com.privario.nucleussmart.features.soundcheck.presentation.data.SoundCheckDao
import com.privario.nucleussmart.features.soundcheck.presentation.model.RecordingFile
import com.privario.nucleussmart.features.soundcheck.presentation.model.SoundCheckStreamingStateCompatibility
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.manager.ProcessorOperationManager
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.ProcessorOperation
import com.privario.sabretooth.rx.firstOrError
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.screen.Screen
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.util.getCurrentAshaState
import com.privario.sabretooth.util.OsSettingsStateObservable
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.spapi.SpapiManager
import com.privario.spapi.backlink.BacklinkAudioSession
import com.privario.spapi.transport.ble.util.AtomicDisposable
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.DeviceNumberVal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject

object SoundCheck {
    /**
     * Per-side screen state shown to the view; the object cases carry no data, Recording, Stopping
     * and AudioInputUnsupported keep the audio input, and Playback keeps the selected file and its
     * list position.
     */
    sealed class State {
        object InitiallyUnknown: State()
        object Validating: State()
        object ProcessorUnsupported: State()
        object ProcessorDisconnected: State()
        object Unavailable: State()
        object DeviceUnsupported: State()
        data class StreamingStateIncompatible(val isTentative: Boolean): State()
        object Available: State()
        data class Recording(val audioInput: AudioInputVal): State()
        data class Stopping(val audioInput: AudioInputVal, val stopReason: StopReason): State()
        data class Playback(val recordingFile: RecordingFile, val position: Int): State()
        data class AudioInputUnsupported(val audioInput: AudioInputVal): State()

        /**
         * True only for a settled availability outcome: false while Validating or InitiallyUnknown
         * and false during Recording, Stopping or Playback. E.g. Unavailable gives true, Recording
         * gives false.
         */
        val isValidationResult: Boolean
            get() = this !is Validating && this !is InitiallyUnknown && !isActive

        private val isActive: Boolean
            get() = this is Recording || this is Stopping || this is Playback

        companion object {
            /**
             * Checks run in order: an unsupported processor wins over everything, then an
             * UNSUPPORTED streaming state, and only then does the session state decide. E.g.
             * isProcessorSupported false with a Ready session yields ProcessorUnsupported, not
             * Available. A Starting session is shown as Recording, and Stopping carries the
             * session reason mapped through StopReason.from.
             */
            fun from(
                state: BacklinkAudioSession.State,
                isProcessorSupported: Boolean,
                streamingStateCompatibility: SoundCheckStreamingStateCompatibility,
                audioInput: AudioInputVal,
            ): State {
                return when {
                    !isProcessorSupported -> ProcessorUnsupported
                    streamingStateCompatibility == SoundCheckStreamingStateCompatibility.UNSUPPORTED ->
                        StreamingStateIncompatible(false)
                    else -> when (state) {
                        is BacklinkAudioSession.State.Validating -> Validating
                        is BacklinkAudioSession.State.Unknown,
                        is BacklinkAudioSession.State.ProcessorError -> Unavailable
                        is BacklinkAudioSession.State.ProcessorUnsupported -> ProcessorUnsupported
                        is BacklinkAudioSession.State.DeviceUnsupported ->  when (streamingStateCompatibility) {
                            // A device-unsupported session is plain DeviceUnsupported only when
                            // streaming has NO_IMPACT; otherwise it is reported as a streaming
                            // incompatibility, tentative exactly when the compatibility is
                            // TENTATIVE.
                            SoundCheckStreamingStateCompatibility.NO_IMPACT -> DeviceUnsupported
                            else -> StreamingStateIncompatible(
                                streamingStateCompatibility == SoundCheckStreamingStateCompatibility.TENTATIVE,
                            )
                        }
                        is BacklinkAudioSession.State.AudioInputUnsupported -> AudioInputUnsupported(audioInput)
                        is BacklinkAudioSession.State.Ready -> Available
                        is BacklinkAudioSession.State.Starting,
                        is BacklinkAudioSession.State.Recording -> Recording(audioInput)
                        is BacklinkAudioSession.State.Stopping -> Stopping(audioInput, StopReason.from(state.reason))
                    }
                }
            }
        }

        /**
         * Prints just the class name, so data fields such as the audio input or file are left out
         * of log lines like the one in subscribeToPresenterState.
         */
        override fun toString(): String = this.javaClass.simpleName
    }

    /**
     * Screen-level reason a recording ended; from never produces APP_BACKGROUND, which is only set
     * by the presenter's stop() for stops seen while leaving the screen.
     */
    enum class StopReason {
        USER_TRIGGERED_STOP,
        APP_BACKGROUND,
        SOUND_PROCESSOR_TRIGGERED,
        INTERFERENCE_BLOCK,
        INTERFERENCE_OVER_TIME;

        companion object {
            /**
             * Audio data timeout, processor disconnection and processor-triggered stops all
             * collapse into SOUND_PROCESSOR_TRIGGERED; the other session reasons map one to one.
             */
            fun from(stopReason: BacklinkAudioSession.StopReason): StopReason {
                return when (stopReason) {
                    is BacklinkAudioSession.StopReason.AudioDataTimeout,
                    is BacklinkAudioSession.StopReason.SoundProcessorDisconnected,
                    is BacklinkAudioSession.StopReason.SoundProcessorTriggered,
                        -> SOUND_PROCESSOR_TRIGGERED

                    is BacklinkAudioSession.StopReason.UserTriggered -> USER_TRIGGERED_STOP
                    is BacklinkAudioSession.StopReason.InterferenceBlock -> INTERFERENCE_BLOCK
                    is BacklinkAudioSession.StopReason.InterferenceOverTime -> INTERFERENCE_OVER_TIME
                }
            }
        }
    }

    /**
     * Outcome of a state change in subscribeToSessionState: Saved with the new file, FailedToSave
     * when saving errored, NotSaved when the change did not end a stop or the session held no
     * recording.
     */
    sealed class RecordingSaveResult {
        data class Saved(val recordingFile: RecordingFile): RecordingSaveResult()
        object FailedToSave: RecordingSaveResult() {
            /**
             * Lets the failure be handed straight to showError as the matching screen error.
             */
            val asError = Error.FailedToSaveRecording
        }
        object NotSaved: RecordingSaveResult()
    }

    sealed class Error: Screen.Error() {
        object FailedToSaveRecording: Error()
        object FailedToShareRecording: Error()
        /**
         * Start failure for one side; showCycleBluetoothMessage is true whenever an ASHA state was
         * found for the side, and showUnpairByForgetMessage follows isBuggyModel.
         */
        data class FailedToStartRecording(
            val locus: Locus,
            val showCycleBluetoothMessage: Boolean,
            val showUnpairByForgetMessage: Boolean,
        ): Error()
    }

    /**
     * Callbacks the presenter invokes through ifViewAttached, each one either on the handler's
     * looper thread directly or posted to it.
     */
    interface View : Screen.View<Error> {
        fun onStateChanged(locus: Locus, state: State)
        fun onLateralityChanged(laterality: Laterality, defaultLocus: Locus)
        fun onLocusChanged(locus: Locus)
        /**
         * position defaults to 0 for a freshly saved recording; undo passes the position the file
         * was removed from.
         */
        fun onRecordingAdded(locus: Locus, recordingFile: RecordingFile, position: Int = 0)
        fun onRecordingDeleted(locus: Locus, recordingFile: RecordingFile)
        fun onRecordingListChanged(locus: Locus, recordingFiles: List<RecordingFile>)
        fun onRecordingTimeChanged(locus: Locus, time: Long)
        fun onPlaybackStateChanged(locus: Locus, isPlaying: Boolean)
        fun onShowDisableStreamingDialog()
        fun onDismissDisableStreamingDialog()
        fun onShowInfo()
        fun onShareRecording(shareFile: File)
        fun onShowBluetoothSettings()
    }

    /**
     * Makers with Sound Check trouble, matched by exact title against Build.MANUFACTURER; a null
     * model list means every model from that maker counts.
     */
    enum class BuggyManufacturer(val title: String, val buggyModels: Array<out BuggyModel>?) {
        GOOGLE("Google", BuggyModel.Google.entries.toTypedArray()),
        XIAOMI("Xiaomi", null)
    }

    interface BuggyModel {
        val model: String

        /**
         * Model strings are compared for exact equality with Build.MODEL.
         */
        enum class Google(override val model: String): BuggyModel {
            Pixel4a5G("Pixel 4a (5G)"), Pixel4Xl("Pixel 4 XL"), Pixel5("Pixel 5")
        }
    }

    /**
     * Holds per-side subjects and the disposables for one screen. start() and stop() are meant to
     * alternate: isReadyToStart holds internalStart back until the previous stop has finished its
     * teardown, for up to TIMEOUT_START_PRESENTER.
     */
    class Presenter @Inject constructor(
        override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
        internal val soundCheckDao: SoundCheckDao,
        private val operationManager: ProcessorOperationManager,
        private val filesystemAccessDelegate: FilesystemAccessDelegate,
        private val osSettingsStateObservable: OsSettingsStateObservable,
        private val spapiManager: SpapiManager,
        private val connectorHelper: SpapiConnectorHelper,
        private val analyticsLogger: SoundCheckAnalyticsLogger,
    ) : Screen.Presenter<SoundCheck.View>(),
        BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {
        internal companion object {
            /**
             * Milliseconds start() waits for the previous stop's teardown before starting anyway.
             */
            const val TIMEOUT_START_PRESENTER = 500L
            /**
             * Milliseconds stop() waits for both sides to leave Recording and Stopping so their
             * recordings can be saved before teardown.
             */
            const val TIMEOUT_SAVE_RECORDING_ON_STOP = 2000L
            /**
             * Milliseconds a storage delete may take before it is dropped without an error.
             */
            const val TIMEOUT_DELETE_RECORDING = 5000L
            /**
             * Subfolder of the cache directory that holds the copy handed out for sharing.
             */
            private const val SHARE_RECORDING_CACHE_DIRECTORY= "soundcheck/"

            /**
             * Do we have a buggy phone/model combination
             */
            fun isBuggyModel() = BuggyManufacturer.entries.find {
                // No matching maker leaves the chain null and the result is false. A matched maker
                // with null models is buggy for any model, e.g. any Xiaomi phone, while a Google
                // phone is buggy only if Build.MODEL is one of the listed Pixel names. A positive
                // result is logged as an error on each call.
                it.title == Build.MANUFACTURER
            }?.run { buggyModels == null || buggyModels.find { it.model == Build.MODEL } != null }?.also { isBuggy ->
                if (isBuggy) SLog.e("buggy Sound Check phone: %s - %s", Build.MANUFACTURER, Build.MODEL)
            } ?: false
        }

        /**
         * The single cached share copy; it is only replaced through setCacheShareFile, so the
         * previous copy is deleted first.
         */
        private var cacheShareFile: File? = null
        /**
         * Recording removed from the list but not yet deleted from storage, paired with its list
         * position for undo; reloaded lists hide it until it is finalised or undone.
         */
        internal var recordingToDelete: Pair<RecordingFile, Int>? = null
        /**
         * Blocks a second startRecording while the ASHA, space and laterality lookups are still in
         * flight; reset when they return.
         */
        private var startingRecording: Boolean = false

        /**
         * When false, subscribeToPresenterState skips leading Playback states on start; stop()
         * sets it when a side ended in Playback after a recording was active.
         */
        internal var willNotifyPlaybackStateOnStart = false
        /**
         * showPlayback choice from the last start or stop, reused when the operation reservation
         * is released and recordings are stopped.
         */
        internal var willShowPlayback: Boolean = false

        /**
         * Side selected in the UI; subscribeToAudioStreamingState follows it, and currentLocus
         * reads it.
         */
        private val currentLocusPublisher = BehaviorSubject.create<Locus>()
        /**
         * One session per side, stored when that connector's client arrives; calls on a side with
         * no session are skipped through the null checks.
         */
        internal val backlinkAudioSession = BiPair.Nullable<BacklinkAudioSession>()
        /**
         * Start gate: true initially, set false by internalStart, set true again by stop() at the
         * end of teardown.
         */
        private val isReadyToStart = BehaviorSubject.createDefault(true)
        /**
         * Whether the ProcessorOperationManager spot is held; fed into every state calculation.
         */
        private val isOperationReserved = BehaviorSubject.createDefault(false)
        /**
         * Latest State per side, starting as InitiallyUnknown; the start, stop and streaming
         * checks and the view all read from here.
         */
        internal val currentState = Locus.map { BehaviorSubject.createDefault<State>(State.InitiallyUnknown) }
        /**
         * Whether the playback panel is open per side; while true, an Available state is held back
         * so the panel stays in place.
         */
        private val isPlaybackOpen = Locus.map { BehaviorSubject.createDefault(false) }
        /**
         * Local play or pause flag per side, changed only through controlPlayback.
         */
        private val isPlayingNow = BiPair(false, false)
        /**
         * Stopping states collected during stop() and replayed ahead of the live states on the
         * next subscribeToPresenterState; emptied at the start of each stop().
         */
        private val missedStates = Locus.map { mutableListOf<State>() }
        /**
         * Streaming compatibility from the service, shared by every session subscription;
         * replay(1) gives a new subscriber the latest value, and refCount drops the upstream when
         * nobody listens.
         */
        private val streamingStateCompatibility: Observable<SoundCheckStreamingStateCompatibility> =
            service.flatMapObservable {
                ServiceStreamingStateCompatibilityFunction(it)
            }.replay(1).refCount()

        /**
         * Subscriptions cleared as a group when stop() finishes teardown.
         */
        private val disposables = CompositeDisposable()
        /**
         * Delete finalisations; stop() does not clear this group, so a started delete keeps
         * running across it.
         */
        private val deleteDisposables = CompositeDisposable()
        /**
         * Holds the view-state subscription; set on each start and disposed in stop().
         */
        private val uiDisposable = AtomicDisposable()
        /**
         * Holds the elapsed-time subscription of the active recording.
         */
        private val recordingDisposable = AtomicDisposable()
        /**
         * Holds start()'s reservation and start-gate subscriptions so stop() can cancel both.
         */
        private val startDisposable = AtomicDisposable()
        /**
         * Holds stop()'s wait-and-teardown chain; start() clears it when the gate wait runs past
         * its timeout.
         */
        private val stopDisposable = AtomicDisposable()
        /**
         * Per-side flag for the disable-streaming dialog, so show and hide are only sent when the
         * wanted state differs.
         */
        private val isDisableStreamingDialogShown = BiPair(false, false)

        /**
         * Null until setCurrentLocus is first called.
         */
        val currentLocus: Locus?
            get() = currentLocusPublisher.value

        /**
         * Reserves the SoundCheck processor operation and, alongside it, waits for the start gate
         * before running internalStart.
         */
        override fun start() {
            // The first lambda runs when the spot is granted and the second when it is released.
            // Errors from the reservation are completed silently, so they never reach the
            // subscriber.
            val reserveOperation = with(ProcessorOperationManager) {
                operationManager.runOperation(
                    ProcessorOperation.SoundCheck,
                    {
                        isOperationReserved.onNext(true)
                        SLog.i("SoundCheck: reserved spot in ProcessorOperationManager")
                    },
                    {
                        isOperationReserved.onNext(false)
                        SLog.i("SoundCheck: released spot in ProcessorOperationManager")
                        // Losing the spot stops recording on every side, keeping the last
                        // requested showPlayback choice.
                        Locus.values.forEach { stopRecording(it, willShowPlayback) }
                    },
                ).retryWhenIdle(operationManager) { true }
            }.onErrorComplete { true }

            // Both subscriptions share one container so the next stop() can cancel them together.
            startDisposable.set(
                CompositeDisposable(
                    reserveOperation.subscribe(),
                    isReadyToStart.firstOrError { it }
                        .timeout(TIMEOUT_START_PRESENTER, TimeUnit.MILLISECONDS)
                        .ignoreElement()
                        .onErrorComplete {
                            // No ready signal within TIMEOUT_START_PRESENTER: the pending stop
                            // work is cleared and the start goes ahead anyway.
                            stopDisposable.disposeAndClear()
                            true
                        }
                        .subscribe {
                            // Closes the gate so a following start waits for the next stop's
                            // teardown.
                            internalStart()
                            isReadyToStart.onNext(false)
                        },
                ),
            )
        }

        /**
         * Ends whatever is live on one side: a recording is stopped, otherwise playing audio is
         * paused, and nothing happens in any other case.
         */
        private fun stopRecordingOrPlaybackIfNeeded(
            locus: Locus,
            showPlayback: Boolean = false,
        ) {
            if (currentState[locus].value is State.Recording) {
                stopRecording(locus, showPlayback)
            } else if (isPlayingNow[locus]) {
                controlPlayback(locus, false)
            }
        }

        /**
         * Stores the flag on the calling thread first, then tells the view on the handler's looper
         * thread.
         */
        private fun controlPlayback(
            locus: Locus,
            isOn: Boolean,
        ) {
            isPlayingNow[locus] = isOn
            handler.run {
                // Call directly when already on the handler's looper thread, otherwise post it;
                // every view call in this presenter follows the same pattern.
                if (Thread.currentThread() == looper.thread)
                    ifViewAttached { it.onPlaybackStateChanged(locus, isOn) }
                else
                    post { ifViewAttached { it.onPlaybackStateChanged(locus, isOn) } }
            }
        }

        /**
         * On the IO scheduler, loads each usable connector's saved recordings for its recipient,
         * oldest timestamp first, and sends the list to the view for that side. concatMapSingle
         * keeps the lists in connector order.
         */
        private fun getExistingSavedRecordings() {
            disposables += service.usableConnectors
                .concatMapSingle { connector ->
                    soundCheckDao.getSavedRecordings(
                        connector.deviceConfiguration.value!!.recipient.id,
                    ).filter { recordingFile ->
                        // Hide a recording that is waiting to be deleted
                        recordingFile != recordingToDelete?.first
                    }.toSortedList { lhs, rhs ->
                        lhs.record.timestamp.time.compareTo(rhs.record.timestamp.time)
                    }.map { recordingFiles ->
                        connector.locus to recordingFiles
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (locus, recordingFiles) ->
                    handler.run {
                        if (Thread.currentThread() == looper.thread)
                            ifViewAttached {
                                it.onRecordingListChanged(locus, recordingFiles)
                            }
                        else
                            post { ifViewAttached {
                                it.onRecordingListChanged(locus, recordingFiles)
                            } }
                    }
                }
        }

        /**
         * Creates one session per usable connector, stores it and wires its state into
         * currentState, then waits for validation to end. takeUntil lets through the first state
         * that is not Validating, and lastOrError picks the session from that item.
         */
        private fun createAndValidateBacklinkAudioSession() {
            disposables += service.usableConnectors
                .flatMapSingle { connector ->
                    connector.client
                        .map { client ->
                            val session = BacklinkAudioSession(client)
                            // Stored before the state subscription so start and stop calls can
                            // reach the session straight away.
                            backlinkAudioSession[connector.locus] = session
                            // Subscribed at once so states seen during validation already reach
                            // the screen.
                            subscribeToSessionState(connector, session)
                            client to session
                        }
                        .flatMapObservable { (_, session) ->
                            session.stateObservable.map { state -> session to state }
                        }
                        // Wait until the session has finished validating
                        .takeUntil { (_, state) -> state !is BacklinkAudioSession.State.Validating }
                        .lastOrError()
                        .map { (session, _) -> session }
                }
                .concatMapSingle { session -> session.stateObservable.firstOrError() }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        /**
         * Turns a session's state, the sync state, streaming compatibility and the reservation
         * into a State, then publishes it to currentState, saving the recording first when a stop
         * completes.
         */
        internal fun subscribeToSessionState(
            connector: SpapiConnector,
            session: BacklinkAudioSession,
        ) {
            // Without the ProcessorOperationManager reservation the state is always Unavailable;
            // NextStateFunction maps the rest.
            val nextState = NextStateFunction(connector, this)
            // combineLatest waits for each source to emit once, then recomputes on any change;
            // distinctUntilChanged drops equal States, so a repeat cannot trigger a second save.
            val nextStateObservable = Observable.combineLatest(
                session.stateObservable,
                connector.syncState,
                streamingStateCompatibility,
                isOperationReserved,
            ) { state, syncState, streamingStateCompatibility, isReserved ->
                nextState(state, syncState, streamingStateCompatibility, isReserved)
            }.distinctUntilChanged()

            // Pairs each state with the side's playback-open flag and holds back Available while
            // playback is open. When the panel closes the pair is emitted again with the flag
            // false, so the held-back Available then gets through.
            disposables += Observable.combineLatest(
                nextStateObservable,
                isPlaybackOpen[connector.locus],
            ) { state, isPlaybackOpen -> Triple(connector, state, isPlaybackOpen) }
                .distinctUntilChanged()
                .filter { (_, state, isPlaybackOpen) -> !(state is State.Available && isPlaybackOpen) } // Don't set state to available when playback is showing
                .flatMapSingle { (sessionConnector, state) ->
                    val locus = sessionConnector.locus
                    // Read before this emission is published, so it is the state published for
                    // this side just before; the subject's default keeps it non-null.
                    val oldState = currentState[locus].value!!

                    // Only the move out of Stopping saves. E.g. Stopping(input,
                    // USER_TRIGGERED_STOP) followed by Available saves with that input, while
                    // Recording followed by Stopping saves nothing. A session with no recording
                    // object gives NotSaved.
                    if (oldState is State.Stopping && state !is State.Stopping) {
                        session.recording?.let { recording ->
                            saveRecording(
                                locus = locus,
                                audioInput = oldState.audioInput,
                                deviceNumber = sessionConnector.deviceNumber.value!!,
                                recipientId = sessionConnector.deviceConfiguration.value!!.recipient.id,
                                playback = recording,
                            ).map { recordingFile ->
                                Triple<Locus, RecordingSaveResult, State>(
                                    locus,
                                    RecordingSaveResult.Saved(recordingFile),
                                    state)
                            }.onErrorReturn {
                                // A save error becomes FailedToSave, so the new state is still
                                // published.
                                SLog.e("Error saving recording.", it)
                                Triple(locus, RecordingSaveResult.FailedToSave, state)
                            }
                        } ?: Single.just(Triple<Locus, RecordingSaveResult, State>(locus, RecordingSaveResult.NotSaved, state))
                    } else {
                        Single.just(Triple<Locus, RecordingSaveResult, State>(locus, RecordingSaveResult.NotSaved, state)) // Not a stopping state, just update out
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (locus, result, state) ->
                    when (result) {
                        is RecordingSaveResult.Saved -> {
                            handler.run {
                                if (Thread.currentThread() == looper.thread)
                                    ifViewAttached {
                                        it.onRecordingAdded(locus, result.recordingFile)
                                    }
                                else
                                    post { ifViewAttached {
                                        it.onRecordingAdded(locus, result.recordingFile)
                                    } }
                            }
                        }

                        is RecordingSaveResult.FailedToSave -> {
                            // Every save failure is logged to analytics as a lack of space,
                            // whatever the actual error.
                            analyticsLogger.logNotEnoughSpaceToSaveRecording()
                            handler.run {
                                if (Thread.currentThread() == looper.thread)
                                    ifViewAttached {
                                        it.showError(result.asError)
                                    }
                                else
                                    post {
                                        ifViewAttached {
                                            it.showError(result.asError)
                                        }
                                    }
                            }
                        }

                        is RecordingSaveResult.NotSaved -> {
                            // No action
                        }
                    }

                    // Published only after the save step has finished, so a saved recording is
                    // passed to the view before the state changes.
                    currentState[locus].onNext(state)
                }
        }

        /**
         * Takes the pending delete and returns a Completable that removes it from storage. It runs
         * on IO, is dropped after TIMEOUT_DELETE_RECORDING, logs analytics only on success and
         * never errors. With nothing pending it completes at once.
         */
        private fun finaliseDeleteRecording(): Completable = recordingToDelete?.run {
            val recordingFile = first

            // Cleared when the Completable is built, before it is subscribed, so undo can no
            // longer restore this file and a second call finds nothing.
            recordingToDelete = null

            soundCheckDao.deleteRecording(recordingFile)
                .timeout(TIMEOUT_DELETE_RECORDING, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .doOnComplete { analyticsLogger.logDeleteRecording(recordingFile.record.uuid) }
                .onErrorComplete { true }
        } ?: Completable.complete()

        /**
         * Stores the session's recording with the current time, its duration and bytes, and the
         * "wav" type, for the given recipient, side, device number and audio input.
         */
        private fun saveRecording(
            locus: Locus,
            audioInput: AudioInputVal,
            deviceNumber: DeviceNumberVal,
            recipientId: UUID,
            playback: BacklinkAudioSession.Recording,
        ): Single<RecordingFile> =
            soundCheckDao.saveRecording(
                recipientId,
                locus,
                Date(),
                deviceNumber,
                audioInput,
                playback.getDuration(),
                "wav",
                playback.asByteArray(),
            )

        /**
         * On each service emission, sends the laterality with the first usable connector's side as
         * the default; nothing is sent when no connector is usable.
         */
        private fun subscribeToLaterality(){
            disposables += service.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                val initialLocus = it.usableConnectors.firstOrNull()?.locus
                if (initialLocus != null) {
                    val laterality = it.connectors.laterality.value!!

                    handler.run {
                        if (Thread.currentThread() == looper.thread)
                            ifViewAttached {
                                it.onLateralityChanged(laterality, initialLocus)
                            }
                        else
                            post { ifViewAttached {
                                it.onLateralityChanged(laterality, initialLocus)
                            } }
                    }
                }
            }
        }

        /**
         * Deletes the previous cached copy before replacing the reference; passing null just
         * removes it, and the log line is written either way.
         */
        private fun setCacheShareFile(value: File?) {
            cacheShareFile?.delete()
            cacheShareFile = value
            SLog.d("Cleared existing shared recording from cache.")
        }

        /**
         * Merges every usable side's state stream, replays missed Stopping states first, drops
         * consecutive duplicate pairs and forwards each state to the view on the main thread.
         * Leading Playback states are skipped unless willNotifyPlaybackStateOnStart is set.
         */
        private fun subscribeToPresenterState() {
            uiDisposable.set(
                service.usableConnectors.flatMap { connector ->
                    currentState[connector.locus].skipWhile { state ->
                        state is State.Playback && !willNotifyPlaybackStateOnStart
                    }.startWith(missedStates[connector.locus]).map { state ->
                        connector.locus to state
                    }
                }.distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe { (locus, state) ->
                    SLog.d("Sound check presenter state change. Locus: %s, state: %s",
                        locus, state.toString())

                    // A Playback state marks the panel open, so later Available states are held
                    // back in subscribeToSessionState.
                    if (state is State.Playback) {
                        isPlaybackOpen[locus].onNext(true)
                    }

                    handler.run {
                        if (Thread.currentThread() == looper.thread)
                            ifViewAttached { it.onStateChanged(locus, state) }
                        else
                            post { ifViewAttached { it.onStateChanged(locus, state) } }
                    }
                }
            )
        }

        /**
         * For each selected side, every Recording state is paired with one ASHA check made when
         * the side was selected. The disable-streaming dialog is shown or hidden only when that
         * result differs from the side's dialog flag. A side without an ASHA result counts as not
         * streaming.
         */
        private fun subscribeToAudioStreamingState() {
            disposables += currentLocusPublisher.flatMap {
                Observable.combineLatest(
                    currentState[it]
                        .filter { state -> state is State.Recording },
                    canStream().toObservable(),
                ) { _, canStreams ->
                    (canStreams[it] == true) to it
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (shouldDisable, locus) ->
                val isDisableStreamingDialogShown = isDisableStreamingDialogShown[locus]

                // E.g. streaming possible and dialog not up: show it; streaming not possible and
                // dialog up: hide it; the other two cases do nothing.
                if (shouldDisable && !isDisableStreamingDialogShown) {
                    showDisableStreamingDialog(locus)
                } else if (!shouldDisable && isDisableStreamingDialogShown) {
                    hideDisableStreamingDialog(locus)
                }
            }
            .subscribe()
        }

        /**
         * Connects to the service, then sets up the subscriptions that read from it; all of them
         * are held in disposables or uiDisposable and torn down by stop().
         */
        private fun internalStart() {
            connectSpapi()
            subscribeToLaterality()

            getExistingSavedRecordings()
            createAndValidateBacklinkAudioSession()
            subscribeToPresenterState()
            subscribeToAudioStreamingState()
        }

        /**
         * Reads the ASHA state, the laterality and whether there is enough space off the main
         * thread. Then, on the main thread, it refuses to start if the side can stream, if its
         * state is not Available or if there is not enough space, and otherwise starts the
         * session.
         */
        fun startRecording(
            locus: Locus,
            showPlayback: Boolean = true,
        ) {
            if (startingRecording) {
                // We're already attempting to start recording
                // So don't worry about starting a second time

                return
            }

            // Released in the result handler before any check, so the next request can go through.
            startingRecording = true
            disposables += connectorHelper.getCurrentAshaState(osSettingsStateObservable, spapiManager).firstOrError().flatMap { ashaStates ->
                service.flatMap { spapiService ->
                    soundCheckDao.getCanSaveRecording().map { hasEnoughSpaceToSave ->
                        Triple(
                            ashaStates[locus],
                            spapiService.connectors.laterality.value!!,
                            hasEnoughSpaceToSave,
                        )
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (ashaState, laterality, hasEnoughSpaceToSave) ->
                startingRecording = false

                // A missing ASHA state for the side counts as not streaming.
                val canStream = ashaState?.canStream == true

                // Streaming is checked before state, so a side that can stream gets the streaming
                // dialog rather than a start error.
                if (canStream) {
                    showDisableStreamingDialog(locus)
                    SLog.i("Cannot start Sound Check recording " +
                            "when ASHA state is %s", ashaState)
                    return@subscribe
                } else if (currentState[locus].value !is State.Available) {
                    // State gate: e.g. a side still Validating or Unavailable gets
                    // FailedToStartRecording, with the Bluetooth hint only when an ASHA state was
                    // found and the unpair hint only on a buggy phone.
                    handler.run {
                        if (Thread.currentThread() == looper.thread)
                            ifViewAttached {
                                it.showError(
                                    Error.FailedToStartRecording(
                                        locus = locus,
                                        showCycleBluetoothMessage = ashaState != null,
                                        showUnpairByForgetMessage = isBuggyModel(),
                                    )
                                )
                            }
                        else
                            post {
                                ifViewAttached {
                                    it.showError(
                                        Error.FailedToStartRecording(
                                            locus = locus,
                                            showCycleBluetoothMessage = ashaState != null,
                                            showUnpairByForgetMessage = isBuggyModel(),
                                        )
                                    )
                                }
                            }
                    }
                    SLog.e(
                        "Cannot start Sound Check recording when state is %s",
                        currentState[locus].value
                    )
                    return@subscribe
                }

                // Checked last, so the space error only appears for a side that could otherwise
                // start.
                if (!hasEnoughSpaceToSave) {
                    analyticsLogger.logNotEnoughSpaceToStartRecording()
                    handler.run {
                        if (Thread.currentThread() == looper.thread)
                            ifViewAttached {
                                it.showError(Error.FailedToSaveRecording)
                            }
                        else
                            post {
                                ifViewAttached {
                                    it.showError(Error.FailedToSaveRecording)
                                }
                            }
                    }
                    SLog.e("Cannot start Sound Check recording without enough disk space to save it.")
                    return@subscribe
                }
                startRecordingGivenSaveIsAvailable(locus, showPlayback)
            }
        }

        /**
         * Starts the side's session and shows elapsed time; does nothing if the side has no
         * session. The duration stream's first value is dropped and 0 is shown in its place, so
         * the timer starts at 0.
         */
        private fun startRecordingGivenSaveIsAvailable(locus: Locus, showPlayback: Boolean) {
            backlinkAudioSession[locus]?.let { session ->
                session.start()
                // Kept for the release callback and later stops.
                willShowPlayback = showPlayback

                // Replaces any previous timer subscription.
                recordingDisposable.set(
                    session.durationObservable
                        .skip(1)
                        .startWith(0L)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { time ->
                            handler.run {
                                if (Thread.currentThread() == looper.thread)
                                    ifViewAttached {
                                        it.onRecordingTimeChanged(locus, time)
                                    }
                                else
                                    post { ifViewAttached {
                                        it.onRecordingTimeChanged(locus, time)
                                    } }
                            }
                        }
                )
            }
        }

        /**
         * Always stores showPlayback, but only asks the session to stop when the side is
         * Recording; any other state, Stopping included, is left alone. The timer is dropped at
         * once, and the save happens later, when the session leaves Stopping.
         */
        fun stopRecording(
            locus: Locus,
            showPlayback: Boolean = true,
        ) {
            willShowPlayback = showPlayback

            if (currentState[locus].value is State.Recording) {
                backlinkAudioSession[locus]?.stop()

                recordingDisposable.disposeAndClear()
            }
        }

        /**
         * Stop all recordings and close all playback controllers.
         */
        override fun stop() {
            // Sampled before teardown; decides below whether a playback state should be announced
            // on the next start.
            val hasRecording = currentState.any { it.value!! is State.Recording }
            // Emptied first so only stops from this exit are replayed on the next start.
            missedStates.forEach { it.clear() }

            // Waits until neither side is Recording or Stopping so pending saves can finish, for
            // at most TIMEOUT_SAVE_RECORDING_ON_STOP. On timeout both sides are treated as
            // InitiallyUnknown. The teardown in doFinally runs after success, after timeout or
            // when the chain is disposed.
            stopDisposable.set(
                Observable.combineLatest(
                    currentState[Locus.LEFT],
                    currentState[Locus.RIGHT]
                ) { left, right ->
                    BiPair(left, right)
                }
                .filter { states ->
                    // Remember stops that happen while going to the background so they are shown on the next start
                    Locus.values
                        .filter { states[it] is State.Stopping }
                        .map { it to states[it] as State.Stopping }
                        .forEach { (locus, stopping) ->
                            if (missedStates[locus].lastOrNull() != stopping) {
                                // Stored with reason APP_BACKGROUND whatever the session's own
                                // reason was.
                                missedStates[locus].add(State.Stopping(stopping.audioInput, StopReason.APP_BACKGROUND))
                            }
                        }
                    // Passes only when both sides are out of Recording and Stopping.
                    states.none { it is State.Recording || it is State.Stopping }
                }
                .firstOrError()
                .timeout(TIMEOUT_SAVE_RECORDING_ON_STOP, TimeUnit.MILLISECONDS)
                .onErrorReturnItem(Locus.map { State.InitiallyUnknown })
                .doFinally {
                    // Teardown: drop the subscriptions, end every session, disconnect, then reopen
                    // the start gate.
                    disposables.clear()
                    backlinkAudioSession.forEach { it.endSession() }
                    disconnectSpapi()
                    isReadyToStart.onNext(true)
                }
                .subscribe { states ->
                    Locus.values.forEach {
                        // A side that ended in Playback keeps its panel open; if a recording was
                        // active when stop() began, the playback state is also announced on the
                        // next start.
                        if (states[it] is State.Playback) {
                            // Open playback controllers
                            isPlaybackOpen[it].onNext(true)

                            if (hasRecording) {
                                willNotifyPlaybackStateOnStart = true
                            }
                        }
                    }
                }
            )

            // Issued after the wait is set up, so the stops made here are seen by it.
            Locus.values.forEach{ stopRecordingOrPlaybackIfNeeded(it, true) }

            // Disposed at once; only the stop chain and the subscriptions in disposables stay
            // alive until teardown.
            uiDisposable.disposeAndClear()
            startDisposable.disposeAndClear()
            recordingDisposable.disposeAndClear()
        }

        /**
         * On IO, copies the recording into the share cache folder under filename, replaces the
         * previous cached copy, then hands the copy to the view. Any failure is logged and shown
         * as FailedToShareRecording.
         */
        fun shareRecording(
            recordingFile: RecordingFile,
            filename: String,
        ) {
            disposables += Single.fromCallable {
                var sharableRecordingFile =
                    File(filesystemAccessDelegate.cacheDir, SHARE_RECORDING_CACHE_DIRECTORY)
                // Creates the cache subfolder if it is not there yet.
                sharableRecordingFile.mkdirs()
                sharableRecordingFile = File(sharableRecordingFile, filename)

                IoUtils.copyFile(recordingFile.audioFile, sharableRecordingFile)
                SLog.d("Copied recording to %s for sharing", sharableRecordingFile.toString())
                // Registered only after the copy succeeded, so a failed copy leaves the previous
                // cached file in place.
                setCacheShareFile(sharableRecordingFile)
                sharableRecordingFile
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ shareFile ->
                    handler.run {
                        if (Thread.currentThread() == looper.thread)
                            ifViewAttached {
                                it.onShareRecording(shareFile)
                            }
                        else
                            post { ifViewAttached {
                                it.onShareRecording(shareFile)
                            } }
                    }
                }, {
                    SLog.e("Exception copying a recording to be shared.", it)
                    handler.run {
                        if (Thread.currentThread() == looper.thread)
                            ifViewAttached {
                                it.showError(Error.FailedToShareRecording)
                            }
                        else
                            post { ifViewAttached {
                                it.showError(Error.FailedToShareRecording)
                            } }
                    }
                })
        }

        /**
         * Deletes the cached share copy; errors from the delete are ignored.
         */
        fun clearSharedRecording() {
            disposables += Completable.fromAction { setCacheShareFile(null) }
                .onErrorComplete { true }
                .subscribe()
        }

        /**
         * Soft delete: the file disappears from the view at once but stays in storage until the
         * next delete or processUndoDismissed finalises it, and undoDeleteRecording can restore it
         * before then. E.g. deleting A then B finalises A and leaves B pending.
         */
        fun deleteRecording(recordingFile: RecordingFile, position: Int) {
            // Force any previous deletes to finalise
            deleteDisposables += finaliseDeleteRecording().subscribe()

            // Store the prior recording
            recordingToDelete = recordingFile to position

            handler.run {
                if (Thread.currentThread() == looper.thread)
                    ifViewAttached {
                        it.onRecordingDeleted(recordingFile.record.locus, recordingFile)
                    }
                else
                    post { ifViewAttached {
                        it.onRecordingDeleted(recordingFile.record.locus, recordingFile)
                    } }
            }
        }

        /**
         * Restores only the most recent pending delete at its old position; does nothing when
         * nothing is pending or it has already been finalised.
         */
        fun undoDeleteRecording() {
            recordingToDelete?.let { (recordingFile, position) ->
                // Clear the last recording
                recordingToDelete = null

                // Notify undo complete
                handler.run {
                    if (Thread.currentThread() == looper.thread)
                        ifViewAttached {
                            it.onRecordingAdded(recordingFile.record.locus, recordingFile, position)
                        }
                    else
                        post { ifViewAttached {
                            it.onRecordingAdded(recordingFile.record.locus, recordingFile, position)
                        } }
                }
            }
        }

        /**
         * Writes the cached share copy into the given stream and closes the stream, then deletes
         * the cached copy; with no cached copy the stream is just closed. Errors are shown as
         * FailedToSaveRecording.
         */
        fun saveSharedRecordingToLocalDevice(outputStream: OutputStream) {
            disposables += Completable.fromAction {
                outputStream.use { destination ->
                    cacheShareFile?.let { source -> FileInputStream(source).use { destination.write(it.readBytes()) } }
                }

                SLog.d("Saved shared recording locally.")
                setCacheShareFile(null)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                    SLog.e("Error sharing recording locally.", it)

                    handler.run {
                        if (Thread.currentThread() == looper.thread)
                            ifViewAttached {
                                it.showError(Error.FailedToSaveRecording)
                            }
                        else
                            post { ifViewAttached {
                                it.showError(Error.FailedToSaveRecording)
                            } }
                    }
                })
        }

        /**
         * Only asks the view to open the Bluetooth settings; streaming itself is not changed here.
         */
        fun disableAudioStreaming() {
            handler.run {
                if (Thread.currentThread() == looper.thread)
                    ifViewAttached {
                        it.onShowBluetoothSettings()
                    }
                else
                    post { ifViewAttached {
                        it.onShowBluetoothSettings()
                    } }
            }
        }

        /**
         * Publishes Playback directly to currentState, bypassing the session state mapping.
         */
        fun processRecordingSelected(
            locus: Locus,
            recordingFile: RecordingFile,
            position: Int,
        ) {
            currentState[locus].onNext(State.Playback(recordingFile, position))
        }

        /**
         * Toggles play or pause from the local flag.
         */
        fun processPlayPauseClick(locus: Locus) {
            controlPlayback(locus, !isPlayingNow[locus])
        }

        /**
         * Selecting a side stops recording or pauses playback on the other side, then tells the
         * view.
         */
        fun setCurrentLocus(locus: Locus) {
            currentLocusPublisher.onNext(locus)

            // Stop playback and recording if currently playing
            stopRecordingOrPlaybackIfNeeded(locus.opposite)

            handler.run {
                if (Thread.currentThread() == looper.thread)
                    ifViewAttached {
                        it.onLocusChanged(locus)
                    }
                else
                    post { ifViewAttached {
                        it.onLocusChanged(locus)
                    } }
            }
        }

        /**
         * Requires setCurrentLocus to have been called first; with no side selected, currentLocus
         * is null and the non-null assertion throws.
         */
        fun onDisableStreamingDialogDismissed() {
            isDisableStreamingDialogShown[currentLocus!!] = false
        }

        /**
         * Reads the current ASHA state once and returns a per-side canStream flag, null for a side
         * without an ASHA state.
         */
        private fun canStream(): Single<BiPair.Nullable<Boolean>> = connectorHelper.getCurrentAshaState(osSettingsStateObservable, spapiManager)
            .firstOrError().subscribeOn(Schedulers.io())
            .map { ashaStates ->
                BiPair.Nullable<Boolean>(ashaStates[Locus.LEFT]?.canStream, ashaStates[Locus.RIGHT]?.canStream)
            }

        /**
         * Only asks the view to show the info screen.
         */
        fun processInfoSelected() {
            handler.run {
                if (Thread.currentThread() == looper.thread)
                    ifViewAttached {
                        it.onShowInfo()
                    }
                else
                    post { ifViewAttached {
                        it.onShowInfo()
                    } }
            }
        }

        /**
         * Asks the view to show the dialog and marks it shown for this side; the view callback
         * itself carries no side.
         */
        @UiThread
        private fun showDisableStreamingDialog(locus: Locus) {
            handler.run {
                if (Thread.currentThread() == looper.thread)
                    ifViewAttached {
                        it.onShowDisableStreamingDialog()
                    }
                else
                    post { ifViewAttached {
                        it.onShowDisableStreamingDialog()
                    } }
            }
            isDisableStreamingDialogShown[locus] = true
        }

        /**
         * Asks the view to dismiss the dialog and marks it hidden for this side.
         */
        @UiThread
        private fun hideDisableStreamingDialog(locus: Locus) {
            handler.run {
                if (Thread.currentThread() == looper.thread)
                    ifViewAttached {
                        it.onDismissDisableStreamingDialog()
                    }
                else
                    post { ifViewAttached {
                        it.onDismissDisableStreamingDialog()
                    } }
            }
            isDisableStreamingDialogShown[locus] = false
        }

        /**
         * Dismissing the undo prompt commits the pending delete.
         */
        fun processUndoDismissed() {
            // Force any previous deletes to finalise
            deleteDisposables += finaliseDeleteRecording().subscribe()
        }

        /**
         * Closing the panel pauses playback or stops recording, then clears the open flag, which
         * lets a held-back Available state through.
         */
        fun processPlaybackClosed(locus: Locus) {
            stopRecordingOrPlaybackIfNeeded(locus)

            isPlaybackOpen[locus].onNext(false)
        }

        /**
         * Playback reached its end; only the play flag and the view are updated.
         */
        fun processPlaybackCompleted(locus: Locus) {
            controlPlayback(locus, false)
        }
    }
}
