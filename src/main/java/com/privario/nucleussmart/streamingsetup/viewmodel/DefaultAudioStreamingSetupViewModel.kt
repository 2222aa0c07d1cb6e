/*
 * Enables audio streaming on the left processor and then the right, and reports progress through
 * the streaming setup state flow and the dialog state flow. For each side, an enable attempt is
 * raced against a watcher for bond failures and loss of sync. The winning result decides what
 * happens next: move on to the next side, show a dialog and retry after resync, or end in a
 * cancelled or skipped state. All of this work runs as children of viewModelScope on the IO
 * dispatcher, so skipping the step or clearing the view model cancels it.
 */
package com.privario.nucleussmart.streamingsetup.viewmodel

import androidx.lifecycle.viewModelScope
import com.privario.common.util.SLog
import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.spapi.SpapiClientConnectionState
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.selects.selectUnbiased
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Enables streaming on the left and then on the right processor via [enableStreaming].
 *
 * The [State] starts as [State.SettingUp] and moves to [State.StreamingSetupComplete] once both
 * sides have been handled, to [State.StreamingSetupCancelled] when bonding fails or times out or an
 * error is reported, and to [State.StreamingSetupSkipped] when an exception occurs or the user skips
 * this step. A [ProcessorDisconnectedDialog] is published via [dialogState] while a processor is
 * disconnected during setup.
 */
class DefaultAudioStreamingSetupViewModel @Inject constructor(
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val dispatcherProvider: DispatcherProvider,
    analyticsLogger: StreamingSetupAnalyticsLogger
) : AudioStreamingSetupViewModel(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    /**
     * Written only through update. It never returns to SettingUp, so later writes set one of the
     * three end states.
     */
    private val _streamingSetupState =
        MutableStateFlow<State>(State.SettingUp)

    /**
     * A null value means no disconnect dialog is shown. The enable attempt clears it each time the
     * processor reaches sync.
     */
    private val _dialogState =
        MutableStateFlow<ProcessorDisconnectedDialog?>(null)

    override val streamingSetupState: StateFlow<State>
        get() = _streamingSetupState

    override val dialogState: StateFlow<ProcessorDisconnectedDialog?>
        get() = _dialogState

    init {
        analyticsLogger.logAudioStreamingLoadingScreen()
    }

    override fun enableStreaming(selectedLocus: Locus?) {
        viewModelScope.launch(dispatcherProvider.IO) {
            enableStreamingFor(selectedLocus)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // This cancels any in-flight setup, including the async races started in
        // enableStreamingFor(connector), so none of them keeps observing the connectors.
        viewModelScope.coroutineContext.cancelChildren()
    }

    override fun processProcessorDisconnectedSkipThisStep() {
        SLog.i("Skipping streaming setup")

        // Setup is cancelled before the state is set to Skipped, so a running attempt cannot later
        // overwrite it with Complete or Cancelled.
        viewModelScope.coroutineContext.cancelChildren()

        _streamingSetupState.update { State.StreamingSetupSkipped }
    }

    private suspend fun enableStreamingFor(selectedLocus: Locus?) {
        // This takes the first left/right pair that the service emits.
        val connectors = withConnectors().await()
        val left = connectors.first
        val right = connectors.second

        // The right side runs only inside the left side's next-step callback, and Complete is set
        // only inside the right side's callback. Any end result on the left therefore stops setup
        // before the right side is touched.
        enableStreamingAndProcessResult(left, selectedLocus) {
            enableStreamingAndProcessResult(right, selectedLocus) {
                SLog.i("Completing streaming setup")

                _streamingSetupState.update { State.StreamingSetupComplete }
            }
        }
    }

    private suspend fun enableStreamingAndProcessResult(
        connector: SpapiConnector,
        selectedLocus: Locus?,
        onNextStep: suspend () -> Unit
    ) {
        try {
            val result = enableOrNotAvailable(connector, selectedLocus)
            when (result) {
                is StreamingSetupResult.Success, is StreamingSetupResult.NotAvailable -> {
                    onNextStep()
                }
                is StreamingSetupResult.ProcessorDisconnected -> {
                    SLog.i(
                        "Processor disconnected when setting up streaming for the %s. Retry enabling streaming.",
                        connector.locus
                    )
                    // The dialog is shown, then the code waits until the processor is synced
                    // again. It then retries the same side with the same callback. The shown code
                    // sets no limit on how many times this can repeat.
                    addProcessorDisconnectedDialog(connector)
                    waitForSync(connector)
                    enableStreamingAndProcessResult(connector, selectedLocus, onNextStep)
                }
                is StreamingSetupResult.CouldNotEstablishBond -> {
                    SLog.w(
                        "Could not establish bond for the %s. Pairing request may have been cancelled.",
                        connector.locus
                    )
                    _streamingSetupState.update { State.StreamingSetupCancelled }
                }
                is StreamingSetupResult.TimeoutWaitingForBond -> {
                    SLog.i(
                        "Time out waiting for bond the %s. Pairing request may have been ignored.",
                        connector.locus
                    )
                    _streamingSetupState.update { State.StreamingSetupCancelled }
                }
                is StreamingSetupResult.Error -> {
                    SLog.e(
                        "Unknown error occurred setting up streaming for the %s.",
                        result.e, connector.locus
                    )
                    _streamingSetupState.update { State.StreamingSetupCancelled }
                }
            }
        } catch (e: Exception) {
            // CancellationException is also an Exception. Cancelling this coroutine, for example
            // when the user skips the step, also ends up here and sets Skipped.
            _streamingSetupState.update { State.StreamingSetupSkipped }
        }
    }

    /**
     * This adds a dialog to the dialog state to indicate to the user that one processor, or both,
     * disconnected whilst we are attempting to setup streaming.
     */
    private suspend fun addProcessorDisconnectedDialog(connector: SpapiConnector) {
        // This looks up the other side's connector from the service so its pairing and sync status
        // can choose the dialog.
        val oppositeSide = service.map {
            it.connectors[connector.locus.opposite]
        }.await()

        _dialogState.update {
            // If the other side is unpaired, the dialog is Unilateral. If it is paired but not
            // synced, both sides are down and the dialog is BilateralAll. Otherwise only this side
            // dropped, and the dialog is BilateralOne for this side's locus.
            when {
                !oppositeSide.isPaired -> ProcessorDisconnectedDialog.Unilateral
                !oppositeSide.isSynced -> ProcessorDisconnectedDialog.BilateralAll
                else -> ProcessorDisconnectedDialog.BilateralOne(connector.locus)
            }
        }
    }

    private suspend fun enableOrNotAvailable(
        connector: SpapiConnector,
        selectedLocus: Locus?
    ): StreamingSetupResult {
        // A null selectedLocus means both sides. For example, with selectedLocus = LEFT the right
        // connector gets NotAvailable without any attempt.
        return if ((selectedLocus == null || selectedLocus == connector.locus) && connector.isPaired) {
            enableStreamingFor(connector)
        } else {
            StreamingSetupResult.NotAvailable(connector.locus)
        }
    }

    private suspend fun enableStreamingFor(connector: SpapiConnector): StreamingSetupResult {
        val locus = connector.locus

        // This starts at the same time as the enable attempt, so a bond error or loss of sync can
        // end the attempt before it finishes.
        val connectionProblemDeferred = viewModelScope.async(dispatcherProvider.IO) {
            connectionProblem(connector)
        }

        val enableStreamingDeferred = viewModelScope.async(dispatcherProvider.IO) {
            // Can't enable streaming until the processor is synced
            waitForSync(connector)

            // reset any disconnected errors when successfully synced
            _dialogState.update { null }

            // The processor is asked whether it supports streaming only after sync, because the
            // client data is only used once the processor is synced.
            val supportsStreaming = connector.client.flatMap { it.supportsStreaming }.await()

            if (!supportsStreaming) {
                SLog.e("Streaming not supported for %s", locus)

                StreamingSetupResult.NotAvailable(locus)
            } else {
                SLog.d("Supports streaming for %s, enabling", locus)

                // With ENABLE_TIMEOUT_SEC = 30, this gives 30000 ms. The wait for sync above is
                // not counted toward it.
                val enableTimeoutMillis = TimeUnit.SECONDS.toMillis(ENABLE_TIMEOUT_SEC)

                // withTimeoutOrNull returns null when time runs out, and the elvis branch turns
                // that into a timeout result carrying the current sync state. Exceptions from
                // enabling are converted by fromError instead of propagating.
                withTimeoutOrNull(enableTimeoutMillis) {
                    try {
                        connector.enableStreaming().await()
                        StreamingSetupResult.success(locus)
                    } catch (e: Exception) {
                        StreamingSetupResult.fromError(locus, e)
                    }
                } ?: StreamingSetupResult.timeout(
                    locus,
                    connector.syncStateValue
                )
            }
        }

        return try {
            // select prefers its first clause when both are already complete, so an enable result
            // wins a tie. The finally block cancels both deferreds so the loser stops observing.
            select {
                enableStreamingDeferred.onAwait { it }
                connectionProblemDeferred.onAwait { it }
            }
        } finally {
            enableStreamingDeferred.cancel()
            connectionProblemDeferred.cancel()
        }
    }

    private suspend fun connectionProblem(connector: SpapiConnector): StreamingSetupResult {
        // This completes with the first bond-failure connection state reported while the processor
        // is paired.
        val couldNotEstablishBondDeferred = viewModelScope.async(dispatcherProvider.IO) {
            connector.connectionStateWhenPaired
                .filter { it == SpapiClientConnectionState.ERROR_COULD_NOT_ESTABLISH_BOND }
                .map { StreamingSetupResult.CouldNotEstablishBond(connector.locus) }
                .awaitFirst()
        }

        // This completes with the first out-of-sync state, which is then reported as a processor
        // disconnect.
        val processorDisconnectedDeferred = viewModelScope.async(dispatcherProvider.IO) {
            connector.syncState
                .filter { it == SyncState.OUT_OF_SYNC_WITH_REMOTE }
                .map { StreamingSetupResult.ProcessorDisconnected(connector.locus) }
                .awaitFirst()
        }

        return try {
            // Unlike the select above, neither problem is preferred. If both are ready at once,
            // either one may be returned.
            selectUnbiased {
                couldNotEstablishBondDeferred.onAwait { it }
                processorDisconnectedDeferred.onAwait { it }
            }
        } finally {
            couldNotEstablishBondDeferred.cancel()
            processorDisconnectedDeferred.cancel()
        }
    }

    /**
     * This suspends until the sync state stream emits a synced value and fails if the stream ends
     * without one.
     */
    private suspend fun waitForSync(connector: SpapiConnector) {
        connector.syncState
            .filter { it.isSynced }
            .awaitFirst()
    }

    /**
     * Each call maps the service stream again, so every caller gets the connectors that the
     * service currently holds.
     */
    private fun withConnectors() = service.map { s ->
        val connectors = s.connectors
        connectors.left to connectors.right
    }

    companion object {
        /**
         * The limit is in seconds and is converted to milliseconds where it is used.
         */
        private const val ENABLE_TIMEOUT_SEC = 30L
    }
}
