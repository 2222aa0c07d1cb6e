/*
 * Runs backlink audio recording over an SPAPI connection, from checking that it is possible
 * through to holding the decoded result. Validation checks the processor's capabilities, then the
 * current audio input, then probes the device, and publishes the outcome on a state stream. A
 * recording starts only from Ready: it enables backlink audio, reacts to the device's reported
 * backlink state, collects encoded buffers into one shared byte stream and tracks dropped bytes.
 * When it stops, it decodes that stream into PCM under a WAV header and then returns the session
 * to Ready. Long-lived subscriptions go in one disposable set, and per-validation or per-recording
 * work goes in another that is cleared on revalidation, disconnect and end.
 */
package com.privario.spapi.backlink

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiException
import com.privario.spapi.attr.BacklinkAudioBacklinkAudioBufferAttr
import com.privario.spapi.attr.ControlCurrentAudioInputAttr
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.op.BacklinkAudioBacklinkAudioControlOp
import com.privario.spapi.util.Stopwatch
import com.privario.spapi.util.doOnFirst
import com.privario.spapi.util.plusAssign
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.BacklinkAudioBacklinkAudioBufferVal
import com.privario.spapi.`val`.BacklinkAudioBacklinkAudioControlParamVal
import com.privario.spapi.`val`.BacklinkAudioState2Val
import com.privario.spapi.`val`.combined.CombinedBacklinkAudioStateAttr
import com.privario.spapi.`val`.combined.isUnsupported
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A class for handling backlink audio using the SPAPI public API.
 *
 * This class can be used for connected recording usages with an active SPAPI connection.
 *
 * @property spapiClient [SpapiClient] instance for the intended Sound Processor.
 */
class BacklinkAudioSession(private val spapiClient: SpapiClient) {

    // Public

    sealed class State(val isPassedValidation: Boolean, val isRecordingCycle: Boolean) {

        /** Initial state, or state after validation or recording fails. */
        object Unknown : State(false, false)

        /** Sound Processor lacks the capabilities required for backlink audio. */
        object ProcessorUnsupported : State(false, false)

        /** Started validation process. */
        object Validating : State(false, false)

        /** Device and input type validation success. */
        object Ready : State(true, false)

        /** Recording is actively receiving audio data. */
        object Recording : State(true, true)

        /** Sound Processor rejected the backlink audio control request. */
        object ProcessorError : State(false, false)

        /** Device does not support backlink audio. */
        object DeviceUnsupported : State(false, false)

        /**
         * Sound Processor input not compatible with current session.
         */
        object AudioInputUnsupported : State(false, false)

        /** Attempting to initialise backlink audio recording. */
        object Starting : State(true, true)

        /** Stopping recording. */
        data class Stopping(val reason: StopReason) : State(true, true)

        /**
         * Prints only the class name, so a Stopping state logs without its reason.
         */
        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    /**
     * Why a recording ended; kept in recordingStopReason and carried in State.Stopping.
     */
    sealed class StopReason {
        /** Recording stopped due to a call to [BacklinkAudioSession.stop]. */
        object UserTriggered : StopReason()

        /** Recording stopped by Sound Processor. */
        object SoundProcessorTriggered : StopReason()

        /** Recording stopped because no audio data arrived in time. */
        object AudioDataTimeout : StopReason()

        /** Recording stopped due to too many sequentially dropped bytes. */
        data class InterferenceBlock(val droppedBytes: Int) : StopReason()

        /** Recording stopped due to lost audio data rate exceeding threshold. */
        object InterferenceOverTime : StopReason()

        /** Sound Processor disconnected during recording. */
        object SoundProcessorDisconnected : StopReason()

        override fun toString(): String {
            return javaClass.simpleName
        }
    }

    /**
     * Starts at Unknown and always holds the latest state, so guards such as those in start and
     * validateSession read it synchronously through value.
     */
    private val stateSubject = BehaviorSubject.createDefault<State>(State.Unknown)
    /**
     * Started on the first audio buffer, reset when a recording is prepared, and stopped in
     * finaliseRecording.
     */
    private val durationStopwatch = Stopwatch()

    /**
     * Repeats are suppressed: singleton states compare by identity, and Stopping compares by its
     * reason, so a second Stopping with the same reason is not re-emitted.
     */
    val stateObservable: Observable<State> = stateSubject.distinctUntilChanged()
    /**
     * The last saved recording, or null if none was saved or it was cleared.
     */
    val recording: Recording? get() = lastRecording
    val durationObservable: Observable<Long> = durationStopwatch.durationObservable

    /** Starts observing state and connection changes. */
    @Synchronized
    fun beginSession() {
        // Logs every state change for the session's lifetime; kept in disposables so only
        // endSession removes it.
        val stateDisposable = stateObservable.subscribe { SLog.i("[%s] BacklinkAudioSession state: %s", spapiClient.record.loggingIdentifier, it.toString()) }
        disposables += stateDisposable
        // Reacts only to flips between connected and not connected. Connecting runs validation.
        // Disconnecting mid-recording asks the pipeline to stop so the audio collected so far is
        // finalised. In any other state, pending work is dropped and the session resets.
        val subscription = connectionState.map { it == SpapiClientConnectionState.CONNECTED }.distinctUntilChanged().subscribe { connected ->
            if (connected) {
                validateSession()
                return@subscribe
            }
            if (stateSubject.value is State.Recording) {
                stateSubject.onNext(State.Stopping(StopReason.SoundProcessorDisconnected))
            } else {
                activeDisposables.clear()
                stateSubject.onNext(State.Unknown)
            }
        }
        disposables += subscription
    }

    /**
     * Clear the last recording, if not active.
     */
    fun clearRecording() {
        // Only outside Starting, Recording and Stopping, so the buffer being filled is never reset
        // underneath an active recording.
        if (stateSubject.value?.isRecordingCycle == false) {
            encodedAudioBuffer.reset()
            lastRecording = null
        }
    }

    /**
     * End the audio session and clear its subscriptions.
     */
    @Synchronized
    fun endSession() {
        // Active work is cleared before the session-wide subscriptions, which leaves nothing
        // running.
        activeDisposables.clear()
        disposables.clear()
    }

    /**
     * Validates that current audio session conditions allow for recording: Processor and Slot
     * capabilities and recording configuration validation.
     */
    @Synchronized
    fun validateSession() {
        // Ready, Starting, Recording and Stopping have already passed validation, so a reconnect
        // or input change during them does nothing.
        stateSubject.value?.let { if (it.isPassedValidation) return }
        // Stops a second validation from overlapping one already running.
        if (stateSubject.value === State.Validating) return
        stateSubject.onNext(State.Validating)
        // Drops any earlier validation pipelines and input watcher so only this run's
        // subscriptions stay active.
        activeDisposables.clear()
        // Watches audio input changes but reacts only while Ready or AudioInputUnsupported. An
        // unsupported input moves the state to AudioInputUnsupported. A supported input coming
        // back from AudioInputUnsupported runs full validation again, while from Ready the call
        // returns at once.
        val distinctAudioInput = currentAudioInput.notifications()
            .filter { stateSubject.value === State.Ready || stateSubject.value === State.AudioInputUnsupported }
            .map { isSupportedForBacklinkAudio(it) }
            .distinctUntilChanged()
            .doOnNext { supported ->
                if (supported) {
                    validateSession()
                } else {
                    stateSubject.onNext(State.AudioInputUnsupported)
                }
            }
        // Takes the first connection state, or DISCONNECTED if the stream ends empty. Once the
        // processor is supported it does the initial input check and then keeps the input watcher
        // alive; its own results are ignored.
        val checkSlotAndProcessorCapability = connectionState.first(SpapiClientConnectionState.DISCONNECTED)
            .filter { state -> state == SpapiClientConnectionState.CONNECTED }
            .flatMapObservable {
                checkProcessorSupported()
                    .filter { supported -> supported }
                    .flatMapObservable {
                        checkAudioInputSupported()
                            .toObservable()
                            .mergeWith(distinctAudioInput)
                    }
            }
            .subscribe({ }, { SLog.i("[%s] Backlink audio validation failed: %s", spapiClient.record.loggingIdentifier, it.toString()) })
        // Held in activeDisposables so the watcher stops when validation reruns, the connection
        // drops or the session ends.
        activeDisposables += checkSlotAndProcessorCapability
        // Produces the validation result. Not connected, or any error, gives Unknown. A processor
        // lacking capabilities gives ProcessorUnsupported. Otherwise the input and device checks
        // decide Ready, AudioInputUnsupported or DeviceUnsupported.
        connectionState.first(SpapiClientConnectionState.DISCONNECTED)
            .filter { state -> state == SpapiClientConnectionState.CONNECTED }
            .flatMap {
                checkProcessorSupported()
                    .filter { supported -> supported }
                    .flatMap { checkAudioInputAndDeviceSupported().toMaybe() }
                    .switchIfEmpty(Maybe.just(State.ProcessorUnsupported))
            }
            .onErrorResumeNext(Function<Throwable, Maybe<State>> { Maybe.just(State.Unknown) })
            .switchIfEmpty(Maybe.just(State.Unknown))
            .subscribe { recordingState -> stateSubject.onNext(recordingState) }
            .also { activeDisposables += it }
    }

    /** Starts backlink audio. */
    @Synchronized
    fun start() {
        // Recording can begin only after a successful validation.
        if (stateSubject.value !is State.Ready) return
        clearRecording()
        stateSubject.onNext(State.Starting)
        // Cleared so a reason left over from the previous recording is not reused.
        recordingStopReason = null
        // Built before the enable request is sent, and follows the device's backlink state until
        // the session reports DeviceUnsupported or Stopping.
        val completable = backlinkAudioState
            .distinctUntilChanged()
            .takeUntil(stateObservable.filter { it === State.DeviceUnsupported || it is State.Stopping })
            .doOnNext { state ->
                when {
                    state.isUnsupported -> stateSubject.onNext(State.DeviceUnsupported)
                    state.`is`(BacklinkAudioState2Val.Enum.DISABLED) -> {
                        // If no enabled state has arrived yet, no buffer pipeline exists whose
                        // doFinally would clean up, so cleanup runs here.
                        if (!recordingPrepared) {
                            finaliseStopping()
                        }
                        // A stop the app requested keeps its stored reason; a DISABLED with no
                        // stored reason is blamed on the processor.
                        stateSubject.onNext(State.Stopping(recordingStopReason ?: StopReason.SoundProcessorTriggered))
                    }
                }
            }
            .filter { state -> state.isEnabled }
            .flatMapSingle { encoding ->
                prepareNewRecording(encoding)
                // Each enabled state (G722 or P2) starts a fresh buffer collection with a decoder
                // chosen for that encoding.
                backlinkAudioBuffer
                    .doOnFirst {
                        // The first buffer, not the enable reply, marks the moment audio is
                        // actually recording and starts the duration clock.
                        stateSubject.onNext(State.Recording)
                        startNewRecording()
                    }
                    .timeout(NO_AUDIO_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                    .onErrorResumeNext(Function<Throwable, Observable<BacklinkAudioBacklinkAudioBufferVal>> {
                        // With no buffer within 1000 ms of the previous one, the recording stops
                        // as AudioDataTimeout, the device is told to disable, and the stream
                        // completes normally so reduce still emits the metrics.
                        if (it is TimeoutException) {
                            stateSubject.onNext(State.Stopping(StopReason.AudioDataTimeout))
                            backlinkAudioControl.execute(BacklinkAudioBacklinkAudioControlParamVal(BacklinkAudioBacklinkAudioControlParamVal.Enum.DISABLE))
                                .onErrorComplete()
                                .andThen(Observable.empty<BacklinkAudioBacklinkAudioBufferVal>())
                        } else {
                            Observable.error(it)
                        }
                    })
                    .takeUntil(stateObservable.filter { state -> state === State.DeviceUnsupported || state is State.Stopping })
                    .reduce(RecordingMetrics(0, 0, false)) { lastMetrics, buffer -> accumulateBuffer(lastMetrics, buffer) }
                    .doFinally {
                        // Read before any state is emitted here, so ignoreRecording reflects only
                        // a Stopping set elsewhere.
                        val stoppingState = stateSubject.value as? State.Stopping
                        if (stoppingState !is State.Stopping) {
                            // Ensures a Stopping state follows every end of the buffer stream,
                            // including errors and disposal.
                            stateSubject.onNext(State.Stopping(recordingStopReason ?: StopReason.SoundProcessorTriggered))
                        }
                        // Audio stopped for interference is discarded. Every other stop reason
                        // keeps it.
                        val ignoreRecording = stoppingState is State.Stopping && (stoppingState.reason is StopReason.InterferenceBlock || stoppingState.reason is StopReason.InterferenceOverTime)
                        // Saves the recording and resets per-recording flags before
                        // finaliseStopping moves the session back to Ready or another
                        // non-recording state.
                        finaliseRecording(!ignoreRecording)
                        finaliseStopping()
                        decoder?.destroy()
                    }
            }
            .subscribeOn(Schedulers.io())
            .subscribe { recordingMetrics ->
                val droppedByteRatio =
                    BacklinkAudioUtils.getDroppedBytesRatio(
                        recordingMetrics.totalDroppedBytes,
                        encodedAudioBuffer.size()
                    )
                SLog.i(
                    "[%s] Backlink recording stopped, total dropped bytes: %d, total bytes: %d, drop ratio: %.2f",
                    this.spapiClient.record.loggingIdentifier,
                    recordingMetrics.totalDroppedBytes,
                    encodedAudioBuffer.size(),
                    droppedByteRatio
                )
            }

        // Cleared along with the other active work, which disposes the recording pipeline and runs
        // its doFinally.
        activeDisposables += completable

        // Prepares the client, then asks the device to enable. Success is observed through the
        // state stream above, not through this completion.
        val prepareAudioAndEnable = spapiClient.prepareBacklinkAudio()
            .andThen(backlinkAudioControl.execute(BacklinkAudioBacklinkAudioControlParamVal(BacklinkAudioBacklinkAudioControlParamVal.Enum.ENABLE))
                .onErrorResumeNext { throwable ->
                    (throwable as? SpapiException)?.let { exception ->
                        if (exception.spapiError == SpapiErr.BACKLINK_AUDIO_CONTROL_REQUEST_FAILED) {
                            // The processor refused the request, so the state becomes
                            // ProcessorError and backlink audio is cleaned up.
                            stateSubject.onNext(State.ProcessorError)
                            return@onErrorResumeNext spapiClient.cleanupBacklinkAudio()
                        }
                    }
                    // Any other failure, such as a timeout or a failed write, ends the start as a
                    // failed recording, so the session does not stay in Starting.
                    stateSubject.onNext(State.Unknown)
                    spapiClient.cleanupBacklinkAudio()
                })
            .subscribeOn(Schedulers.io()).subscribe({ }, { SLog.i("[%s] Backlink audio start failed: %s", spapiClient.record.loggingIdentifier, it.toString()) })
        activeDisposables += prepareAudioAndEnable
    }

    /** Stops backlink audio recording. */
    fun stop() {
        internalStop(StopReason.UserTriggered)
    }

    // Methods

    @Synchronized
    internal fun internalStop(reason: StopReason) {
        // Always stored, even when no disable is sent, so the Stopping emitted later carries it.
        recordingStopReason = reason

        // A disable is sent only while the device may be streaming. Errors from it are ignored,
        // because the device's DISABLED state or the timeout ends the recording anyway.
        if (stateSubject.value is State.Starting || stateSubject.value is State.Recording) {
            val stopRecording = backlinkAudioControl.execute(BacklinkAudioBacklinkAudioControlParamVal(BacklinkAudioBacklinkAudioControlParamVal.Enum.DISABLE))
                .onErrorComplete()
                .subscribeOn(Schedulers.io())
                .subscribe()
            activeDisposables += stopRecording
        }
    }

    /** Stores the buffer's audio data and stops recording when too much data has been dropped. */
    internal fun accumulateBuffer(lastMetrics: RecordingMetrics, buffer: BacklinkAudioBacklinkAudioBufferVal): RecordingMetrics {
        // After an interference stop, later buffers that arrive before the pipeline ends are
        // neither written nor counted.
        if (lastMetrics.interferenceStopped) {
            return lastMetrics
        }
        // A buffer without audio data still moves the sequence number forward for drop counting.
        buffer.audioData?.let { audioData ->
            encodedAudioBuffer.write(audioData.get())
        }
        val droppedBytes = BacklinkAudioUtils.getDroppedBytes(buffer, lastMetrics.sequenceNumber)
        val totalDroppedBytes = lastMetrics.totalDroppedBytes + droppedBytes
        val droppedBytesRatio = BacklinkAudioUtils.getDroppedBytesRatio(totalDroppedBytes, encodedAudioBuffer.size())
        // Either check stops recording. For example, 600 dropped bytes in one gap reach the 576
        // limit and give InterferenceBlock(600), while smaller gaps stop only once the cumulative
        // ratio reaches 0.04.
        val interferenceLimitExceed = droppedBytes >= DROPPED_BYTES_SEQUENTIAL_THRESHOLD || droppedBytesRatio >= DROPPED_BYTES_RATIO_THRESHOLD
        if (interferenceLimitExceed) {
            internalStop(if (droppedBytes >= DROPPED_BYTES_SEQUENTIAL_THRESHOLD)
                StopReason.InterferenceBlock(droppedBytes)
            else StopReason.InterferenceOverTime)
        }
        if (droppedBytes > 0) {
            SLog.i(
                "[%s] Backlink dropped bytes: %d, total dropped bytes: %d, total bytes: %d, drop ratio: %.2f",
                this.spapiClient.record.loggingIdentifier,
                droppedBytes,
                totalDroppedBytes,
                encodedAudioBuffer.size(),
                droppedBytesRatio
            )
        }
        // Keeps the previous sequence number when a buffer has none, so the next gap is measured
        // from the last known one.
        return RecordingMetrics(
            (buffer.sequenceNumber?.get() ?: lastMetrics.sequenceNumber),
            totalDroppedBytes,
            interferenceLimitExceed
        )
    }

    /**
     * Marks that audio actually arrived; finaliseRecording saves nothing without it.
     */
    private fun startNewRecording() {
        durationStopwatch.start()
        recordingStarted = true
    }

    private fun checkProcessorSupported(): Single<Boolean> {
        return spapiClient.capabilities.map(BacklinkAudioUtils::checkProcessorSupported)
    }

    /**
     * Sends a probe, then waits for the first state that is ENABLED_G722, ENABLED_P2 or
     * UNSUPPORTED. If the stream ends first, UNSUPPORTED is assumed. The result is true unless
     * isUnsupported holds.
     */
    private fun checkDeviceSupported(): Single<Boolean> {
        return spapiClient.prepareBacklinkAudio()
            .andThen(backlinkAudioControl.execute(BacklinkAudioBacklinkAudioControlParamVal(BacklinkAudioBacklinkAudioControlParamVal.Enum.PROBE)))
            .andThen(backlinkAudioState.filter {
                it.`is`(BacklinkAudioState2Val.Enum.ENABLED_G722)
                        || it.`is`(BacklinkAudioState2Val.Enum.ENABLED_P2)
                        || it.`is`(BacklinkAudioState2Val.Enum.UNSUPPORTED)
            }.first(BacklinkAudioState2Val(BacklinkAudioState2Val.Enum.UNSUPPORTED)))
            .map { !it.isUnsupported }
    }

    private fun checkAudioInputSupported(): Single<Boolean> {
        return currentAudioInput.read().map { isSupportedForBacklinkAudio(it) }
    }

    /**
     * The input is checked first, so the device is probed only when the input qualifies.
     */
    internal fun checkAudioInputAndDeviceSupported(): Single<State> {
        return checkAudioInputSupported()
            .filter { supported -> supported }
            .flatMap {
                checkDeviceSupported()
                    .filter { deviceSupported -> deviceSupported }
                    .map<State> { State.Ready }
                    .switchIfEmpty(Maybe.just(State.DeviceUnsupported))
            }
            .switchIfEmpty(Maybe.just(State.AudioInputUnsupported))
            .toSingle()
    }

    /**
     * Builds a Recording only when saving is requested, the first buffer arrived and a decoder
     * exists. The whole encoded buffer is decoded in one call and the header is sized to the PCM
     * length.
     */
    private fun finaliseRecording(saveRecording: Boolean) {
        durationStopwatch.stop()
        if (saveRecording && recordingStarted) {
            decoder?.let { decoder ->
                decoder.prepare()
                val pcmAudio = decoder.decode(encodedAudioBuffer.toByteArray())
                decoder.destroy()
                // The initial capacity of 44 matches a canonical PCM WAV header; the stream grows
                // if more is written.
                val wavHeaderOutputStream = ByteArrayOutputStream(44)
                WavUtils.writeHeader(wavHeaderOutputStream, wavProperties, pcmAudio.size)
                val wavHeader = wavHeaderOutputStream.toByteArray()
                lastRecording = Recording(wavHeader, pcmAudio)
            }
        }
        // Reset on every path so the next recording starts unprepared, unstarted and without a
        // decoder.
        recordingStarted = false
        recordingPrepared = false
        decoder = null
    }

    /**
     * After cleanup, the session returns to Ready when connected with a supported input, to
     * AudioInputUnsupported when connected with an unsupported one, and to Unknown when
     * disconnected or on error, so start can be called again without revalidating.
     */
    private fun finaliseStopping() {
        val subscription = spapiClient.cleanupBacklinkAudio()
            .andThen(connectionState.first(SpapiClientConnectionState.DISCONNECTED)
                .flatMap { state ->
                    if (state == SpapiClientConnectionState.CONNECTED) {
                        checkAudioInputSupported()
                            .map<State> { supported ->
                                if (supported) State.Ready else State.AudioInputUnsupported
                            }
                    } else {
                        Single.just<State>(State.Unknown)
                    }
                }
                .onErrorReturnItem(State.Unknown))
            .subscribeOn(Schedulers.io())
            .subscribe { state -> stateSubject.onNext(state) }
        activeDisposables += subscription
    }

    private val BacklinkAudioState2Val.isEnabled: Boolean
        get() = `is`(BacklinkAudioState2Val.Enum.ENABLED_G722) || `is`(BacklinkAudioState2Val.Enum.ENABLED_P2)

    /**
     * Only MICS_ONLY is in the supported set.
     */
    private fun isSupportedForBacklinkAudio(audioInput: AudioInputTypeVal): Boolean =
        supportedAudioInputs.any { audioInput.`is`(it) }

    /**
     * Shared through publish().refCount(), so the start pipeline and the device probe use one
     * notification subscription, which is dropped when the last subscriber leaves.
     */
    internal val backlinkAudioState: Observable<BacklinkAudioState2Val> by lazy {
        CombinedBacklinkAudioStateAttr(spapiClient).notifications().publish().refCount()
    }
    internal val backlinkAudioBuffer: Observable<BacklinkAudioBacklinkAudioBufferVal> by lazy {
        BacklinkAudioBacklinkAudioBufferAttr(spapiClient).notifications().publish().refCount()
    }
    /**
     * One stream reused across recordings; clearRecording resets it, so it holds one recording's
     * encoded audio at a time.
     */
    private val encodedAudioBuffer: ByteArrayOutputStream by lazy { createEncodedAudioBuffer() }
    private val backlinkAudioControl = BacklinkAudioBacklinkAudioControlOp(spapiClient)
    private val currentAudioInput = ControlCurrentAudioInputAttr(spapiClient)
    private val connectionState = spapiClient.connectionStateObservable

    /**
     * Picks a decoder factory by the enabled encoding. If none is registered, decoder stays null
     * and the recording is not saved.
     */
    private fun prepareNewRecording(encoding: BacklinkAudioState2Val) {
        recordingStarted = false
        durationStopwatch.reset()
        recordingPrepared = true
        decoder = decoders[encoding.get()]?.invoke()
    }

    /** Backlink audio data recording. */
    class Recording(val wavHeader: ByteArray, val pcmAudio: ByteArray) {
        /**
         * With the header, a new combined array is built on every call.
         */
        fun asInputStream(includeWavHeader: Boolean = true): InputStream = ByteArrayInputStream(if (includeWavHeader) wavHeader + pcmAudio else pcmAudio)
        fun asByteArray(includeWavHeader: Boolean = true) = if (includeWavHeader) wavHeader + pcmAudio else pcmAudio
        /**
         * PCM bytes to milliseconds at 15659 Hz, mono, 16-bit, so 31,318 bytes gives 31,318 × 8 ×
         * 1000 / 250,544 = 1000 ms.
         */
        fun getDuration() = pcmAudio.size.toLong() * 8 * 1000 / (wavProperties.sampleRate * wavProperties.channels * wavProperties.bitsPerSample)
    }

    /**
     * The running value of the buffer reduce: the last sequence number, the dropped bytes so far,
     * and whether interference has already stopped the recording.
     */
    internal data class RecordingMetrics(
        val sequenceNumber: Int,
        val totalDroppedBytes: Int,
        val interferenceStopped: Boolean
    )

    // Internal

    private var recordingStopReason: StopReason? = null
    /**
     * Set on the first buffer; finaliseRecording saves audio only when it is true.
     */
    private var recordingStarted = false
    /**
     * Set when an enabled state arrives; it tells a DISABLED state whether the buffer pipeline's
     * doFinally will handle cleanup.
     */
    private var recordingPrepared = false
    /**
     * Maps each enabled encoding to a factory for a new decoder; the map can be replaced.
     */
    @VisibleForTesting
    var decoders = HashMap<BacklinkAudioState2Val.Enum, () -> BacklinkAudioDecoder>().apply {
        put(BacklinkAudioState2Val.Enum.ENABLED_G722) { createG722Decoder() }
        put(BacklinkAudioState2Val.Enum.ENABLED_P2) { createP2Decoder() }
    }
    private var decoder: BacklinkAudioDecoder? = null
    private var lastRecording: Recording? = null

    /**
     * Lives from beginSession to endSession; activeDisposables holds validation and recording
     * work, which is cleared more often.
     */
    private val disposables = CompositeDisposable()
    private val activeDisposables = CompositeDisposable()

    companion object {
        // The longest gap allowed between audio buffers, including before the first one, before
        // recording stops.
        const val NO_AUDIO_TIMEOUT_MILLIS = 1000L
        const val INITIAL_ENCODED_AUDIO_BUFFER_SIZE = 250 * 1000
        const val DROPPED_BYTES_RATIO_THRESHOLD = 0.04f
        // 9 × 64 = 576 dropped bytes in one gap stops the recording as InterferenceBlock.
        const val DROPPED_BYTES_SEQUENTIAL_THRESHOLD = 9 * 64
        val supportedAudioInputs = hashSetOf(AudioInputTypeVal.Enum.MICS_ONLY)
        // At these settings PCM audio takes 15659 × 16 / 8 = 31,318 bytes per second.
        val wavProperties =
            WavProperties(channels = 1, sampleRate = 15659, bitsPerSample = 16)
    }
}
