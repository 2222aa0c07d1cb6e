package com.privario.sabretooth.usecase

import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.loci
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.service.SpapiConnectorHelper
import com.privario.sabretooth.service.connectorsSyncStateObservable
import com.privario.sabretooth.util.log.silentlyLogStackTrace
import com.privario.spapi.`val`.Mode2Val
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Restarts the connected sound processors, if required.
 *
 * As required, the process is as follows:
 * 1. Check the current mode of the sound processors.
 * 2. If they're in MAPTuning, restart them.
 * 3. Wait for them to correctly reconnect.
 *
 * This class is heavily dependent on the [SpapiConnectorHelper].
 *
 * @param connectorHelper [SpapiConnectorHelper] responsible for sound processor & satellite management.
 * @param analyticsLogger [RemoteAssistAnalyticsLogger] responsible for remote assist events.
 */
class RestartSoundProcessorsUseCase(
    private val connectorHelper: SpapiConnectorHelper,
    private val analyticsLogger: RemoteAssistAnalyticsLogger
) : SoundProcessorRestarter {

    /**
     * A collective disposable store for all RxJava observers.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds the most recently read mode of each sound processor locus.
     */
    private var previousProcessorLocusModes = BiPair.Nullable<Mode2Val>()

    /**
     * Holds the [OperationState] of the restart sound processors operation.
     *
     * The initial value of this is null.
     *
     * Any time this value changes to a non-null state, we broadcast it via the [operationStateSubject].
     */
    private var _operationState: OperationState? by Delegates.observable(null) { _, oldValue, state ->
        SLog.i("The Restart Sound Processor operation state has transitioned from $oldValue to $state")

        // broadcast current operation state
        state?.let { operationStateSubject.onNext(it) }

        // if we are checking the mode of the sound proc...
        if (state == OperationState.CheckingMode) {

            // trigger the fail-safe timer
            startFailSafeTimer(DEFAULT_FAIL_SAFE_TIMER_MILLIS) {
                // if we are still checking the mode, the sound processor(s) didn't respond in time
                if (operationState is OperationState.CheckingMode) {
                    // The mode read did not finish within 30 000 ms (30 s), so the check is
                    // abandoned as an error.
                    updateOperationState(OperationState.ErrorOccurred)
                }
            }

            // fetch the sound processor mode(s)
            checkProcessorMode()

        } else if (state is OperationState.Restarting) {

            // trigger the restart sound processor fail-safe timer
            startFailSafeTimer(DEFAULT_FAIL_SAFE_TIMER_MILLIS) {
                // if we are still in a restarting state, then clearly the sound processor
                // didn't re-connect within the time limit. Let's trigger the error state
                if (operationState is OperationState.Restarting || operationState is OperationState.Syncing) {
                    // restart timer has elapsed, so notify any subscribers we've timed-out.
                    updateOperationState(OperationState.ErrorOccurred)
                    // The duration prints in its formatted form, such as 30s, rather than as a raw
                    // millisecond count.
                    SLog.i("The sound processor failed to restart within ${DEFAULT_FAIL_SAFE_TIMER_MILLIS.toDuration(DurationUnit.MILLISECONDS)}")
                    // silently log stack trace for debugging
                    silentlyLogStackTrace()
                }
            }
        }

        // if we have successfully restarted the sound processor...
        if (state is OperationState.SuccessfulRestart) {
            // This is logged on every transition into SuccessfulRestart, including ones from later
            // checks before teardown.
            analyticsLogger.logSoundProcessorRestartedEvent()
        }
    }

    /**
     * The [operationStateSubject] holds the most recent [OperationState] for the use case.
     *
     * Whenever the operation state transitions from one state to another, we broadcast the
     * new state through the [operationStateSubject].
     */

    private val operationStateSubject = BehaviorSubject.create<OperationState>()

    /**
     * Return the observable able to monitor the state of the restart sound processors
     * operation.
     *
     * This is wrapped in a `doFinally` operator to ensure the state is re-initialized at
     * the end of the Observable.  This means the desired behaviour of the observable can be
     * obtained in the `onError` and `onComplete` callbacks without this use case needing to be
     * disposed for clean-up. A state left in the subject by a torn-down run is not replayed.
     */

    override val operationStateObservable: Observable<OperationState> =
        operationStateSubject.filter { _operationState != null }.doFinally { tearDownObservers() }

    /**
     * The [CoroutineDispatcher] used to drive coroutines.
     *
     * This property is exposed for the sake of testing.
     */
    @VisibleForTesting
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    //region Methods

    /**
     * Reads the mode from one or more connected sound processor(s).
     */
    private fun checkProcessorMode() {
        // The result holds one nullable mode per locus. It is kept so later sync events can judge
        // whether a restart took place.
        disposables += connectorHelper.processorLocusModes
            .subscribe({ modes ->
                previousProcessorLocusModes = modes
                // Each locus maps to true only when its mode is MAP_TUNING. A null mode, such as a
                // locus with no reading, maps to false.
                val lociRequiringReset = previousProcessorLocusModes.mapToPair { mode -> requiresRestartPredicate(mode) }

                // One locus in MAP_TUNING is enough to require a restart. The per-locus flags say
                // which loci it applies to.
                if (modes.any { requiresRestartPredicate(it) }) {
                    updateOperationState(OperationState.RestartRequired(lociRequiringReset))
                } else {
                    updateOperationState(OperationState.NoRestartRequired)
                }
            }, { throwable ->
                updateOperationState(OperationState.ErrorOccurred)
                // Any failure to read the modes ends the operation, because ErrorOccurred is a
                // terminating state.
                SLog.e("Failed to retrieve sound processor mode", throwable)
            })
    }

    /**
     * Determines if a [Mode2Val] should trigger a restart.
     */
    private fun requiresRestartPredicate(mode: Mode2Val?): Boolean =
        mode?.get() == Mode2Val.Enum.MAP_TUNING

    /**
     * Observes the sync state of the connectors and updates the operation state accordingly.
     */
    private fun setupObservers() {
        // Every sync emission is evaluated. A synced emission outside Syncing moves to
        // CheckingMode, which reads the modes again and starts another fail-safe timer.
        disposables += connectorHelper.connectorsSyncStateObservable
            .subscribe({

                // get the latest loci requiring reset state
                val lociRequiringReset = previousProcessorLocusModes.mapToPair { mode -> requiresRestartPredicate(mode) }

                // evaluate & update operation state accordingly
                when {
                    // if all connectors are synced
                    it.isSynced -> {

                        // and if a restart sound processor operation is in progress...
                        if (_operationState is OperationState.Syncing) {

                            SLog.d("Previous Processor Locus Modes: ${previousProcessorLocusModes.toString()}")

                            // determine if a successful restart has occurred
                            val nextOperationState = if (previousProcessorLocusModes.any { requiresRestartPredicate(it) })
                                // The modes here are the ones read before the restart and are not
                                // read again. Reaching sync after Syncing while one of them was
                                // MAP_TUNING counts as success. Otherwise the modes are read
                                // again.
                                OperationState.SuccessfulRestart(lociRequiringReset)
                            else
                                OperationState.CheckingMode

                            updateOperationState(nextOperationState)
                        } else {
                            // update operation state to checking mode
                            updateOperationState(OperationState.CheckingMode)
                        }
                    }

                    // ...otherwise, have we started restarting all sound processors(s)?
                    it.isSyncing -> {
                        // restart is now in progress
                        updateOperationState(OperationState.Syncing(lociRequiringReset))
                    }
                }
            }, { throwable ->
                updateOperationState(OperationState.ErrorOccurred)
                SLog.e("Something went wrong while observing the connector state", throwable)
            })
    }

    /**
     * Launches a coroutine on the [dispatcher] that executes an [onComplete] lambda on the main
     * thread once, after the delay specified by [timeOutMillis].
     *
     * @param timeOutMillis The time in milliseconds to wait before invoking the [onComplete] lambda.
     * @param onComplete The lambda to execute on the main thread after the [timeOutMillis] delay.
     */
    private fun startFailSafeTimer(timeOutMillis: Long, onComplete: () -> Unit) {
        // A fresh scope is created per timer and never cancelled, so the timer fires even after
        // the state has moved on. Each callback therefore re-checks the current state before
        // acting.
        CoroutineScope(dispatcher).launch {
            delay(timeOutMillis)

            // Switch to the main thread to run onComplete
            withContext(Dispatchers.Main) {
                // Running on the main thread keeps the callback's state check on the same thread
                // that `updateOperationState` writes from.
                onComplete()
            }
        }
    }

    /**
     * Conditionally update the operation state.  There are certain states (e.g. [OperationState.ErrorOccurred])
     * that terminate the operation.  This makes sure we don't replace these terminating states with
     * any new operation states.
     */
    private fun updateOperationState(newOperationState: OperationState) {

        // the operation state is updated on the Main thread
        CoroutineScope(Dispatchers.Main).launch {
            when {
                // Updates are applied asynchronously on the main thread, so the new state is not
                // visible as soon as this method returns. Once a state reports `hasTerminated`,
                // every later update is ignored until `tearDownObservers` resets the state to
                // null.
                _operationState == null -> _operationState = newOperationState
                _operationState?.hasTerminated == false -> _operationState = newOperationState
            }
        }
    }

    /**
     * Initiates the process of determining whether any connected sound processor(s) requires a
     * restart.
     */
    override fun checkIfRestartRequired() {
        setupObservers()
        // Cleared so that modes from an earlier check cannot turn a sync event that arrives before
        // the new read into a SuccessfulRestart.
        previousProcessorLocusModes = BiPair.Nullable()
        // Moving into CheckingMode is what starts the fail-safe timer and the mode read, through
        // the property's observer.
        updateOperationState(OperationState.CheckingMode)
    }

    /**
     * The current operation state.
     */
    override val operationState: OperationState?
        get() = _operationState

    /**
     * Requests the restarting of one or more connected sound processor(s).
     */
    override fun restartSoundProcessors() {

        // retrieve the inner operation state, if one exists
        val reset = _operationState as? OperationState.RestartRequired
            ?: return

        // This state change is posted to the main thread, so it may land after the restart call
        // below is subscribed.
        updateOperationState(OperationState.Restarting(reset.loci))

        // An error moves the state to ErrorOccurred and is then swallowed by `onErrorComplete`. As
        // a result, `subscribe()` with no error handler never receives it.
        disposables += connectorHelper.restartConnectedSoundProcessors(reset.loci.loci)
            .doOnError { throwable ->
                updateOperationState(OperationState.ErrorOccurred)
                SLog.e("Something went wrong while resetting the sound processor(s)", throwable)
                silentlyLogStackTrace()
            }
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Tears down any active use case observers and resets the state of the observables.
     */
    private fun tearDownObservers() {

        // clear out all Rx subscriptions
        disposables.clear()

        // reset the operation state
        _operationState = null
    }

    //endregion

    //region Companion Object
    companion object {

        /**
         * The default length of time the use case will wait for a restart to complete
         * before moving into an error state
         */
        private val DEFAULT_FAIL_SAFE_TIMER_MILLIS = TimeUnit.SECONDS.toMillis(30)
    }
    //endregion
}
