/*
 * Finds out whether audio streaming is already set up and records the user's choice otherwise. On
 * construction it waits one second, reads each paired processor's streaming state on the IO
 * scheduler and sets the outcome to accepted only if every state counts as set up. Otherwise the
 * outcome stays empty. The enable and not-now actions cancel that check and set the outcome
 * directly.
 */
package com.privario.nucleussmart.streamingsetup.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope

import com.privario.nucleussmart.streamingsetup.analytics.StreamingSetupAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.rx.updateState
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption
import com.privario.spapi.SpapiClient

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class DefaultAudioStreamingViewModel @Inject constructor(
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    analyticsLogger: StreamingSetupAnalyticsLogger,
) : AudioStreamingViewModel(), BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    /**
     * Starts empty, so no outcome is shown until the check or the user sets one.
     */
    private val _streamingState = MutableStateFlow<Option<State>>(Option.Empty)

    override val streamingState: StateFlow<Option<State>>
        get() = _streamingState

    /**
     * Kept so that either user action can cancel the pending check.
     */
    private val streamingStateDisposable: Disposable

    init {
        // Each connector yields the first state its client reports, and any error becomes unknown
        // so one failing processor cannot fail the whole check; concat queries them in order.
        val getStreamingStateAll: Single<List<SpapiClient.StreamingState>> = service.flatMapPublisher { service ->
            val connectors = service.pairedConnectors.map {
                it.client
                    .flatMap { client -> client.streamingStateObservable.firstOrError() }
                    .onErrorReturnItem(SpapiClient.StreamingState.STREAMING_STATE_UNKNOWN)
            }
            Single.concat(connectors)
        }
            .subscribeOn(Schedulers.io())
            .delaySubscription(1_000L, TimeUnit.MILLISECONDS)
            .toList()

        // Streaming counts as set up when every processor reports it as enabled, unknown or unsupported.
        streamingStateDisposable = getStreamingStateAll.map { result ->
            result.all {
                // With ENABLED and UNSUPPORTED the result is true, giving ACCEPTED. One processor
                // in any other state gives false, leaving the value empty. No paired processors
                // also gives true.
                it == SpapiClient.StreamingState.STREAMING_STATE_SET_UP_AND_ENABLED ||
                    it == SpapiClient.StreamingState.STREAMING_STATE_UNKNOWN ||
                    it == SpapiClient.StreamingState.STREAMING_STATE_UNSUPPORTED
            }
        }.updateState(
            _streamingState,
            viewModelScope
        ) { streamingSetUp ->
            if (streamingSetUp) {
                State.ACCEPTED.toOption()
            } else {
                Option.Empty
            }
        }

        analyticsLogger.logEnableAudioStreamingScreen()
    }

    /**
     * Disposing first stops a late check result from replacing the user's choice.
     */
    override fun processEnable() {
        streamingStateDisposable.dispose()
        _streamingState.value = State.ACCEPTED.toOption()
    }

    override fun processNotNow() {
        streamingStateDisposable.dispose()
        _streamingState.value = State.SKIPPED.toOption()
    }
}
